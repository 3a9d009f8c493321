/*
 * Validates a user-entered referral code against the repository's code list and, if it passes,
 * stores it, counts an activation and grants its benefit. execute waits for the repository flow to
 * emit a non-empty list and matches the code case-insensitively. It then rejects the code, in this
 * order, if it is unknown, expired, at its activation limit or unavailable. Each rejection clears
 * the stored code and returns a failed Result. applyReferralToAccount grants trial months or
 * lifetime membership, then records a purchase and turns the subscription on.
 */
package referral

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import app.referral.ReferralRepository
import app.install.UserProfileRepository
import account.ExpiryHandler
import javax.inject.Inject
import app.paywall4.SubscriptionManager
import app.storage.ReferralDataStore
import com.bravario.bend.referrals.data.dtos.ReferralCodeType
import com.bravario.bend.referrals.domain.throwable.ReferralCodeExpiredException

class SetReferralCodeImpl @Inject constructor(
    private val referralCodePref: ReferralDataStore,
    private val repository: ReferralRepository,
    private val accountAttributesRepository: UserProfileRepository,
    private val increasePurchasesCount: IncreasePurchasesCountUseCase,
    private val increaseActivationsCount: IncreaseActivationsCountUseCase,
    private val setFreeTrialEndDate: ExpiryHandler,
    private val addReferralToPurchases: AddReferralToPurchasesUseCase,
) : SetReferralCode {
    override suspend fun execute(code: String): Result<ReferralCode> {
        val codeUpperCase = code.uppercase()
        // Waits for the first non-empty list of codes
        val codesList = repository.flow.filter { it.isNotEmpty() }.first()
        // Only the input is uppercased, so "abc1" matches a stored "ABC1" but never a stored
        // "abc1"; null entries are skipped by the safe call.
        val referralCode = codesList.firstOrNull { it?.code == codeUpperCase }

        if (referralCode == null) {
            referralCodePref.saveReferralCode("")
            return Result.failure(IllegalArgumentException("Invalid Referral Code"))
        }

        if (referralCode.expiry?.isExpired() == true) {
            referralCodePref.saveReferralCode("")
            return Result.failure(ReferralCodeExpiredException("Referral Code Expired"))
        }

        // Equal counts also reject: with 5 activations and a max of 5, the code fails.
        if (referralCode.activations >= referralCode.maxActivations) {
            referralCodePref.saveReferralCode("")
            return Result.failure(ReferralCodeExpiredException("Referral Code Max Activations Reached"))
        }

        if (!referralCode.isAvailable) {
            referralCodePref.saveReferralCode("")
            return Result.failure(IllegalArgumentException("Referral Code Not Available"))
        }

        // The input is saved as typed, not in its uppercased form.
        referralCodePref.saveReferralCode(code)
        increaseActivationsCount(referralCode)
        // The activation is counted before the benefit is applied.
        applyReferralToAccount(referralCode)

        return Result.success(referralCode)
    }

    private suspend fun applyReferralToAccount(referralCode: ReferralCode) {
        // Any other type returns here, so it skips the purchase count, the purchase record and the
        // subscription change.
        when (referralCode.type) {
            ReferralCodeType.FREE_TRIAL -> setFreeTrialEndDate.extendMonths(referralCode.trialMonths)
            ReferralCodeType.LIFETIME_ACCESS -> accountAttributesRepository.setLifetimeMember(true)
            else -> return
        }
        increasePurchasesCount(referralCode)
        addReferralToPurchases(referralCode.code)
        SubscriptionManager.instance.changeSubscriptionStatus(true)
    }
}
