/*
 * Decides whether the gift screen may be offered, based on the stored preference, subscription,
 * remote config and referral state.
 */
package gift

import app.bridge.RemoteConfig
import app.paywall4.SubscriptionManager
import app.referral2.GetReferralUseCase
import app.whatsnew.GiftScreenPreferences
import javax.inject.Inject
import kotlinx.coroutines.flow.first

class GiftEligibilityChecker @Inject constructor(
    private val giftScreenPreferences: GiftScreenPreferences,
    private val getReferralUseCase: GetReferralUseCase
) : GiftEligibility {
    override suspend fun isGiftAvailable(): Boolean {
        // All four checks must hold; && short-circuits, so the referral lookup runs only when the
        // earlier checks pass.
        return !giftScreenPreferences.giftShownFlow().first() &&
                !SubscriptionManager.subscriptionStatusFlow.value &&
                !RemoteConfig.isInReviewMode() &&
                getReferralUseCase.execute() == null
    }
}
