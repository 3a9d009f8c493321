package freetrial

import app.paywall4.SubscriptionManager
import app.prefs.SettingsPrefsStore
import java.time.ZonedDateTime
import javax.inject.Inject
import kotlinx.coroutines.flow.first

/** Once the stored free-trial expiry has passed, a non-subscriber's stored active flag is reset. */
class CheckAndResetFreeTrial @Inject constructor(
    private val settingsPrefsStore: SettingsPrefsStore,
) {
    suspend operator fun invoke() {
        val expiry = settingsPrefsStore.freeTrialFlow.first() ?: return
        if (expiry.isBefore(ZonedDateTime.now()) && !SubscriptionManager.isSubscribed.value) {
            settingsPrefsStore.setSubscriptionActive(false)
        }
    }
}
