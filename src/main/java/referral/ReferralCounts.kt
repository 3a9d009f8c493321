package referral

import app.install.UserProfileRepository
import app.referral.ReferralRepository
import javax.inject.Inject

class IncreaseActivationsCountUseCase @Inject constructor(private val repository: ReferralRepository) {
    suspend operator fun invoke(referralCode: ReferralCode) =
        repository.save(referralCode.copy(activations = referralCode.activations + 1))
}

class IncreasePurchasesCountUseCase @Inject constructor(private val repository: ReferralRepository) {
    suspend operator fun invoke(referralCode: ReferralCode) =
        repository.save(referralCode.copy(purchases = referralCode.purchases + 1))
}

class AddReferralToPurchasesUseCase @Inject constructor(private val userProfile: UserProfileRepository) {
    suspend operator fun invoke(code: String) = userProfile.addPurchasedReferralsCode(code)
}
