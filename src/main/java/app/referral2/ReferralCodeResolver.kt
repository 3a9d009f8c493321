/*
 * Looks up the stored referral code in the repository's list of referral codes. It reads the
 * stored code once, then waits for the repository's first non-empty list and searches it. It
 * returns null when nothing is stored or nothing matches.
 */
package app.referral2

import app.referral.ReferralRepository
import app.storage.ReferralDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import referral.ReferralCode
import javax.inject.Inject

class ReferralCodeResolver @Inject constructor(
    referralCodePref: ReferralDataStore,
    repository: ReferralRepository
) : GetReferralUseCase {

    private val referralCodePref = referralCodePref
    private val repository = repository

    override suspend fun execute(): ReferralCode? {

        // Only the current stored value is read. When it is null, the repository is never queried.
        val deviceCode = referralCodePref.observeReferralCode().first() ?: return null

        return matchCode(deviceCode)
    }

    // Passes on only the emitted lists that are not empty.
    class ReferralFlow(private val original: Flow<Any?>) : Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) {
            return original.collect(ReferralFlowCollector(collector))
        }

        class ReferralFlowCollector(private val collector: FlowCollector<Any>) : FlowCollector<Any?> {

            override suspend fun emit(value: Any?) {
                // Each emission must be a non-null list. Empty lists are dropped, so first()
                // downstream suspends until a non-empty one arrives.
                return if ((value as List<Any>).isNotEmpty()) collector.emit(value) else Unit
            }
        }
    }

    private suspend fun matchCode(code: String): ReferralCode? {
        val events = ReferralFlow(repository.flow).first() as Iterable<ReferralCode?>
        // Only the stored code is uppercased, so for example a stored "ab12" matches an entry
        // coded "AB12" but not "ab12".
        return events.find { it?.code == code.uppercase() }
    }

}
