/*
 * Wraps a referral-code collector so it accepts DTO lists, converting each list before forwarding
 * it.
 */
package app.referral

import kotlinx.coroutines.flow.FlowCollector
import com.bravario.bend.referrals.data.dtos.ReferralCodeDTO
import referral.ReferralCode
import referral.toReferral

class MappedReferralCollector(
    private val downstream: FlowCollector<List<ReferralCode?>>
) : FlowCollector<List<ReferralCodeDTO?>> {

    override suspend fun emit(value: List<ReferralCodeDTO?>) {
        // Null entries stay null, so the output keeps the input's size and order.
        val mappedList =
            value.map { dto ->
                dto?.toReferral()
            }

        downstream.emit(mappedList)
    }
}
