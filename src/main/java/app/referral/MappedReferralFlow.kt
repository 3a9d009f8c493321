/*
 * Mapping is lazy: nothing runs until collect is called, and each collect starts its own upstream
 * collection.
 */
package app.referral

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.bravario.bend.referrals.data.dtos.ReferralCodeDTO
import referral.ReferralCode

// Exposes the upstream DTO lists as lists of referral codes.
class MappedReferralFlow(
    private val upstream: Flow<List<ReferralCodeDTO?>>
) : Flow<List<ReferralCode?>> {

    override suspend fun collect(
        collector: FlowCollector<List<ReferralCode?>>
    ) {
        // MappedReferralCollector converts each upstream list before it reaches the caller's
        // collector.
        upstream.collect(
            collector = MappedReferralCollector(collector)
        )
    }
}
