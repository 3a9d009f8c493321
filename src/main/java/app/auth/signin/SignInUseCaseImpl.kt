/*
 * Signs a user in with email and password: it checks the form and the network, authenticates
 * through the auth repository, then runs a fixed chain of follow-up steps against settings,
 * purchases, analytics and the account attributes API before returning the signed-in user. The
 * steps run one after another inside a single try block, so any exception stops the remaining
 * steps. It also leaves in place whatever earlier steps already did, such as the reset data source
 * and the stored user id. Each private helper reads only the first value of a flow and acts only
 * when that value is present, non-empty or true.
 */
package app.auth.signin

import android.content.Context
import app.account.sync2.AccountAttributeRefreshUseCase
import app.account.sync2.ExpiryTimeUpdateUseCase
import app.errors.AuthExceptionMapper
import app.paywall4.SubscriptionManager
import app.prefs.SettingsPrefsStore
import app.util2.isNetworkAvailable
import purchases.PurchaseManager
import app.analytics.logEvent
import com.bravario.bend.auth.domain.exceptions.BendAuthException
import com.google.firebase.auth.FirebaseUser
import app.data.AccountDataSource
import app.analytics.Analytics
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import app.analytics.AmplitudeManager
import app.api.ScheduleApi
import subscription.ActOnSubscriptionState
import util.device.getDeviceName
import app.analytics.AnalyticsPreferences
import app.validation.AuthCredentials
import app.validation.Password as EmailCredentials
import app.auth2.AuthRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import java.time.ZonedDateTime

class SignInUseCaseImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val authRepository: AuthRepository,
    private val accountDataSource: AccountDataSource,
    private val settingsPrefsStore: SettingsPrefsStore,
    private val analyticsPref: AnalyticsPreferences,
    private val accountAttributesRepository: ScheduleApi,
    private val setDateLastOpenedUseCase: ExpiryTimeUpdateUseCase,
    private val actOnSubscriptionState: ActOnSubscriptionState,
    private val purchaseManager: PurchaseManager,
    private val amplitudeManager: AmplitudeManager,
    private val setPremiumState: AccountAttributeRefreshUseCase
) : SignInUseCase {

    override suspend fun signIn(
        authCredentials: AuthCredentials,
        emailCredentials: EmailCredentials,
    ): FirebaseUser {

        // The try covers the validation checks as well, so the BendAuthException codes thrown
        // below also go through the mapper in the catch block.
        return try {
            // The emptiness check runs before the format check, so a blank address with a password
            // reports ERROR_EMPTY_SIGN_IN_FORM rather than ERROR_INVALID_EMAIL.
            if (authCredentials.address.isEmpty() || emailCredentials.value.isEmpty()) {
                throw BendAuthException("ERROR_EMPTY_SIGN_IN_FORM")
            }

            if (!authCredentials.isValid) {
                throw BendAuthException("ERROR_INVALID_EMAIL")
            }

            if (!context.isNetworkAvailable()) {
                throw BendAuthException("ERROR_NO_INTERNET_CONNECTION")
            }

            // The trimmed address is sent here, but the emptiness check used the untrimmed one, so
            // an address of only spaces passes that check and is left to isValid. getOrThrow turns
            // a failed Result into an exception that reaches the catch block.
            val result = authRepository.signInWithEmail(
                email = authCredentials.trimmedAddress,
                password = emailCredentials.value,
            ).getOrThrow()

            accountDataSource.reset()

            /** store the user id in settings */
            settingsPrefsStore.setUserId(result.uid)
            // The user id is read back from the settings flow after setUserId, so the purchase
            // login depends on that write having run first.
            purchaseManager.logIn(settingsPrefsStore.userIdFlow.first())

            val abTestVersion = analyticsPref.abTestVersionFlow.first()
            amplitudeManager.setUserProperty("ab_test_version", abTestVersion)

            /** register the current device */
            val deviceInUse = getDeviceName()
            accountAttributesRepository.setPhoneNumber(deviceInUse)

            // The timestamp uses the system default time zone.
            val lastOpenedTime = ZonedDateTime.now()
            setDateLastOpenedUseCase.update(lastOpenedTime)

            syncAccountDetails()

            /** update account verified state */
            setAccountVerified()

            /** update last sign in time */
            updateLastSignInTime()

            /** persist pending items if there are any */
            persistPendingItems()

            /** mark premium when subscribed */
            applyFeatureFlagAction()


            /** refresh the subscription state */
            purchaseManager.refreshSubscription()

            /** wait for the stored user id */
            syncPendingChanges()

            /** act on the subscription state */
            actOnSubscriptionState()

            /** check signed into IOS account and track it */
            trackIosSignIn()

            result
        } catch (e: Exception) {
            // Every exception type is caught and replaced by the mapper's result, so callers never
            // receive the raw exception.
            throw AuthExceptionMapper(context, e).toUserException()
        }
    }

    private suspend fun trackIosSignIn() {
        // orEmpty makes null and an empty string behave the same, and both skip the analytics
        // event.
        val lastIosSignIn = accountAttributesRepository.getLocalState().first().orEmpty()
        if (lastIosSignIn.isEmpty()) return

        Analytics.getInstance().logEvent("signed_into_ios_account")
    }

    private suspend fun updateLastSignInTime() {
        val lastSignInTime = accountAttributesRepository.getLocalProfile()
            .first() ?: return
        accountAttributesRepository.updateLastSeenTime(lastSignInTime)
    }

    private suspend fun syncAccountDetails() {
        val existingUserId = accountAttributesRepository.loadFlow().first().orEmpty()
        // A non-empty value from loadFlow ends the method; only null or empty lets removeUser run.
        if (existingUserId.isNotEmpty()) return

        // A null value here becomes an empty string and is still passed to removeUser.
        val fallbackUserId = accountAttributesRepository.getLocalData().first().orEmpty()
        accountAttributesRepository.removeUser(fallbackUserId)
    }

    private suspend fun setAccountVerified() {
        val accountVerified = accountAttributesRepository.getMembershipStatus().first()
        // A false status leaves the stored state as it is; this method only ever sets it to true.
        if (!accountVerified) return
        accountAttributesRepository.updateSubscriptionState(true)
    }

    private suspend fun applyFeatureFlagAction() {
        // The status comes from the global SubscriptionManager flow, not from the purchaseManager
        // instance.
        val isSubscribed = SubscriptionManager.getSubscriptionStatusFlow().first()
        if (!isSubscribed) return
        setPremiumState()
    }

    private suspend fun persistPendingItems() {
        val pendingItems = accountAttributesRepository.getReferralData().first()
        if (pendingItems.isEmpty()) return
        accountAttributesRepository.updateContacts(pendingItems)
    }

    private suspend fun syncPendingChanges() {
        val userIdFlow = accountAttributesRepository.loadFlow()
        // This suspends sign-in until loadFlow emits once, and the emitted value is discarded.
        userIdFlow.distinctUntilChanged().first() // waits for the first value only
    }
}
