/*
 * Resets the user session in a fixed order. After a connectivity check it clears account data and
 * settings, logs purchases back in under the user id read after the reset, and re-links analytics
 * ids. It then clears caches and local data, resyncs purchases and applies the subscription state.
 * Every failure surfaces as one mapped user-facing exception.
 */
package app.session

import app.data.AccountDataSource
import app.analytics.AmplitudeManager
import kotlinx.coroutines.flow.first
import app.attributes.RevenueCatManager
import app.errors.AuthExceptionMapper
import app.firebase.instanceid.AppInstanceIdSource
import app.firebase2.FirebaseProvider
import app.prefs.SettingsPrefsStore
import app.sync.ClearDatabaseUseCase
import subscription.ActOnSubscriptionState
import app.util2.isNetworkAvailable
import android.content.Context
import purchases.PurchaseManager
import com.bravario.bend.auth.domain.exceptions.BendAuthException
import settings.UserSettings
import app.analytics.Analytics
import app.analytics.EventBuilder
import app.analytics.put
import app.storage.ReferralDataStore
import app.auth2.AuthRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import app.analytics.AnalyticsPreferences

class SessionManagerImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val authRepository: AuthRepository,
    private val accountDataSource: AccountDataSource,
    private val settingsPrefsStore: SettingsPrefsStore,
    private val analyticsPref: AnalyticsPreferences,
    private val clearDatabaseUseCase: ClearDatabaseUseCase,
    private val actOnSubscriptionState: ActOnSubscriptionState,
    private val referralDataStore: ReferralDataStore,
    private val revenueCatManager: RevenueCatManager,
    private val firebaseAnalytics: AppInstanceIdSource,
    private val purchaseManager: PurchaseManager,
    private val amplitudeManager: AmplitudeManager,
    private val userSettings: UserSettings
) : SessionManager {

    override suspend fun resetUserSession() {
        try {
            // The check runs before anything is cleared, so an offline call changes no state, and
            // the thrown error goes through the same mapping in the catch.
            if (!context.isNetworkAvailable()) throw BendAuthException("ERROR_NO_INTERNET_CONNECTION")
            accountDataSource.clearAccountData()
            authRepository.signOut()
            purchaseManager.logOut()
            userSettings.resetSettings()
            // The id is read only after resetSettings, so logIn and identifyUser both receive the
            // id the settings hold after the reset; first() suspends until the flow emits once.
            val userId = userSettings.userIdFlow().first()
            purchaseManager.logIn(userId)
            identifyUser(userId)

            val abTestVersion = analyticsPref.abTestVersionFlow().first()
            amplitudeManager.setUserProperty("ab_test_version", abTestVersion)

            FirebaseProvider.clearFirestoreCache()

            clearDatabaseUseCase()
            referralDataStore.clearReferralCode()

            // Syncing purchases and then acting on the subscription state come last, after every
            // local store and cache has already been cleared.
            purchaseManager.syncPurchases()
            actOnSubscriptionState()
        } catch (e: Exception) {
            // Any failure, including the missing connection, is rethrown as a mapped user-facing error
            throw AuthExceptionMapper(context, e).toUserException()
        }
    }

    /**
     * Sends the stored adjust id as an analytics event, then passes the user id, adjust id and app
     * instance id to revenueCatManager.
     */
    private suspend fun identifyUser(userId: String) {
        val adId = settingsPrefsStore.adjustIdFlow.first()
        Analytics.get().track(EventBuilder().put("adid", adId))
        val appInstanceId = firebaseAnalytics.getAppInstanceId()
        revenueCatManager.syncAmplitudeUserId(userId)
        revenueCatManager.syncAdjustId(adId)
        revenueCatManager.syncFirebaseAppInstanceId(appInstanceId)
    }
}
