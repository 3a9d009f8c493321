/*
 * Works out whether the user should have subscription access and stores the answer both in
 * settings and in SubscriptionManager. invoke fetches customer info; on success hasTrialAccess
 * runs a chain of checks in order and stops at the first true: an active entitlement, a free
 * trial, an active membership, then, only for a logged-in user with a non-empty account id,
 * refreshServerData and finally clearServerCache. A failed fetch writes false.
 */
package premium

import app.api.ScheduleApi
import app.auth2.AuthRepository
import app.paywall4.SubscriptionManager
import app.prefs.SettingsPrefsStore
import app.trial.IsFreeTrialActiveUseCase
import com.revenuecat.purchases.CustomerInfo
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import javax.inject.Inject
import subscription.ActOnSubscriptionState

/**
 * Updates the local trial status based on entitlements, accountId trial, or backend
 */
class ProStatusChecker @Inject constructor(
    private val authRepository: AuthRepository,
    private val accountAttributesRepository: ScheduleApi,
    private val settingsPrefsStore: SettingsPrefsStore,
    private val isFreeTrialActiveUseCase: IsFreeTrialActiveUseCase,
) : ActOnSubscriptionState {

    override suspend fun invoke() {
        val info = SubscriptionManager.fetch()

        info
            .onSuccess { customerInfo ->
                if (hasTrialAccess(customerInfo)) {
                    updateTrialStatus(true)
                } else {
                    updateTrialStatus(false)
                }
            }
            // A failed fetch marks the trial as inactive.
            .onFailure { updateTrialStatus(false) }
    }

    /**
     * Each check awaits only the first value of its flow, so the later server calls run only when
     * every cheaper check before them returned false.
     */
    private suspend fun hasTrialAccess(customerInfo: CustomerInfo): Boolean {
        if (SubscriptionManager.hasActiveEntitlement(customerInfo)) {
            return true
        }

        if (isFreeTrialActiveUseCase().first()) {
            return true
        }

        if (accountAttributesRepository.getActiveMembership().first()) {
            return true
        }

        if (!authRepository.isLoggedIn()) {
            return false
        }

        // A null value becomes an empty string through orEmpty, which ends the chain with false.
        val accountId = accountAttributesRepository.getPreferences().distinctUntilChanged().first().orEmpty()
        if (accountId.isEmpty()) {
            return false
        }

        if (accountAttributesRepository.refreshServerData().first()) {
            return true
        }

        return accountAttributesRepository.clearServerCache().first()
    }

    /**
     * Writes the prefs store first, then SubscriptionManager, with the same flag.
     */
    private suspend fun updateTrialStatus(active: Boolean) {
        settingsPrefsStore.setSubscriptionActive(active)
        SubscriptionManager.changeSubscriptionStatus(active)
    }
}
