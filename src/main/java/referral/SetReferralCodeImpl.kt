package referral

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import model.ReferralCode
import data.ReferralRepository
import app.api.ScheduleApi
import purchases.AddReferralToPurchasesUseCase
import account.ExpiryHandler
import app.paywall4.SubscriptionManager
import app.storage.ReferralDataStore
import com.bravario.bend.referrals.data.dtos.ReferralCodeType
import com.bravario.bend.referrals.domain.throwable.ReferralCodeExpiredException
import activations.IncreaseActivationsCountUseCase
import purchasecount.IncreasePurchasesCountUseCase
import expiry.isExpired

class SetReferralCodeImpl(
    private val referralCodePref: ReferralDataStore,
    private val repository: ReferralRepository,
    private val accountAttributesRepository: ScheduleApi,
    private val increasePurchasesCount: IncreasePurchasesCountUseCase,
    private val increaseActivationsCount: IncreaseActivationsCountUseCase,
    private val setFreeTrialEndDate: ExpiryHandler,
    private val addReferralToPurchases: AddReferralToPurchasesUseCase,
) : SetReferralCode {
    override suspend fun validateReferralCode(code: String): Result<ReferralCode> {
        val codeUpperCase = code.uppercase()
        // Waits for the first non-empty list of codes
        val codesList = repository.referralCodes().filter { it.isNotEmpty() }.first()
        val referralCode = codesList.firstOrNull { it?.code == codeUpperCase }

        if (referralCode == null) {
            referralCodePref.setReferralCode("")
            return Result.failure(IllegalArgumentException("Invalid Referral Code"))
        }

        if (referralCode.expiry?.isExpired() == true) {
            referralCodePref.setReferralCode("")
            return Result.failure(ReferralCodeExpiredException("Referral Code Expired"))
        }

        if (referralCode.activations >= referralCode.maxActivations) {
            referralCodePref.setReferralCode("")
            return Result.failure(ReferralCodeExpiredException("Referral Code Max Activations Reached"))
        }

        if (!referralCode.isAvailable) {
            referralCodePref.setReferralCode("")
            return Result.failure(IllegalArgumentException("Referral Code Not Available"))
        }

        referralCodePref.setReferralCode(code)
        increaseActivationsCount(referralCode)
        applyReferralToAccount(referralCode)

        return Result.success(referralCode)
    }

    private suspend fun applyReferralToAccount(referralCode: ReferralCode) {
        when (referralCode.type) {
            ReferralCodeType.FREE_TRIAL -> setFreeTrialEndDate(referralCode.trialDays)
            ReferralCodeType.LIFETIME_ACCESS -> accountAttributesRepository.setLifetimeAccess(true)
            else -> return
        }
        increasePurchasesCount(referralCode)
        addReferralToPurchases(referralCode.code)
        SubscriptionManager.instance.changeSubscriptionStatus(true)
    }
}
