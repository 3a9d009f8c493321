/*
 * A use case invoked as a suspend function. It reads the stored trial end once and clears the
 * stored subscription-active flag when that end has passed and the subscription manager reports no
 * active subscription.
 */
package freetrial

import app.account.sync.UserRepositoryImpl
import app.paywall4.SubscriptionManager
import app.prefs.SettingsPrefsStore
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.flow.first

/**
 * Once the free trial's end (a referral's, kept with the account attributes) has passed, a
 * non-subscriber's stored active flag is reset.
 */
class CheckAndResetFreeTrial @Inject constructor(
    private val settingsPrefsStore: SettingsPrefsStore,
    private val accountAttributesRepository: UserRepositoryImpl,
) {
    suspend operator fun invoke() {
        // first() takes only the current value; when no end is stored (null), the function returns
        // without changing anything.
        val expiry = accountAttributesRepository.observeData().first() ?: return
        // Both checks must hold: an expired trial leaves the flag alone while a subscription is
        // active.
        if (expiry.isBefore(LocalDateTime.now()) && !SubscriptionManager.isSubscribed.value) {
            settingsPrefsStore.setSubscriptionActive(false)
        }
    }
}
