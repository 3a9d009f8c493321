package subscription

import app.paywall4.SubscriptionManager
import app.prefs.SettingsPrefsStore
import javax.inject.Inject

/** Stores whether RevenueCat answers with an active entitlement; a failed fetch stores inactive. */
class ActOnSubscriptionState @Inject constructor(
    private val settingsPrefsStore: SettingsPrefsStore,
) {
    suspend operator fun invoke() {
        val active = SubscriptionManager.fetch().map { SubscriptionManager.hasActiveEntitlement(it) }.getOrDefault(false)
        settingsPrefsStore.setSubscriptionActive(active)
        SubscriptionManager.changeSubscriptionStatus(active)
    }
}
