/*
 * Raises a referral code's activation or purchase count by one and saves it, and adds a purchased
 * code to the user profile. The two counters share the private lookup below and differ only in
 * which field they copy.
 */
package referral

import app.install.UserProfileRepository
import app.referral.ReferralRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.first

class IncreaseActivationsCountUseCase @Inject constructor(private val repository: ReferralRepository) {
    suspend operator fun invoke(referralCode: ReferralCode) =
        repository.stored(referralCode).let { repository.save(it.copy(activations = it.activations + 1)) }
}

class IncreasePurchasesCountUseCase @Inject constructor(private val repository: ReferralRepository) {
    suspend operator fun invoke(referralCode: ReferralCode) =
        repository.stored(referralCode).let { repository.save(it.copy(purchases = it.purchases + 1)) }
}

/** The code as it stands in the store now, so that raising one count keeps the other's latest value. */
private suspend fun ReferralRepository.stored(referralCode: ReferralCode): ReferralCode =
    flow.first().firstOrNull { it?.code == referralCode.code } ?: referralCode

class AddReferralToPurchasesUseCase @Inject constructor(private val userProfile: UserProfileRepository) {
    suspend operator fun invoke(code: String) = userProfile.addPurchasedReferralsCode(code)
}
