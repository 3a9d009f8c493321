/*
 * Signs a user up: it checks the form in a fixed order and creates the account. It then builds the
 * user document from local stores and sends it through syncAccountData, and finally stores the
 * user id and logs the purchase manager in. Any exception on the way, including its own form
 * errors, leaves through AuthExceptionMapper as a user-facing exception.
 */
package app.routine.sync

import android.content.Context
import app.auth2.AuthRepository
import app.data.AccountDataSource
import app.errors.AuthExceptionMapper
import app.errors.hasNonLetters
import app.experience.ExperienceRepository
import app.focus.FocusAreaStore
import app.install.BendDateRepository
import app.membership.MembershipDataStore
import app.obteto.CautionAreaStore
import app.account.sync.ConditionsRepository
import app.paywall4.SubscriptionManager
import app.prefs.SettingsPrefsStore
import app.storage.ReferralDataStore
import app.util2.isNetworkAvailable
import app.validation.AuthCredentials
import app.validation.Password as EmailCredentials
import com.bravario.bend.auth.domain.exceptions.BendAuthException
import dagger.hilt.android.qualifiers.ApplicationContext
import favorite.FavoriteRoutinesLocalDataSource
import java.time.ZoneId
import java.time.ZonedDateTime
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import onboarding2.BodyPart
import onboarding2.Experience
import purchases.PurchaseManager
import repository.AccountSyncApi
import util.device.formatDate
import util.device.getDeviceName
import util.device.nextId

/**
 * Creates the account, then writes its user document from what the app holds on the device, so
 * the favourites, onboarding answers, history and membership follow the user to the account.
 */
class SignUpService @Inject constructor(
    @ApplicationContext private val context: Context,
    private val authRepository: AuthRepository,
    private val accountDataSource: AccountDataSource,
    private val userDataMigrationRepository: AccountSyncApi,
    private val settingsPrefStore: SettingsPrefsStore,
    private val dateRepository: BendDateRepository,
    private val membershipDataStore: MembershipDataStore,
    private val referralDataStore: ReferralDataStore,
    private val favoriteRoutinesLocalDataSource: FavoriteRoutinesLocalDataSource,
    private val experienceRepository: ExperienceRepository,
    private val focusAreasRepository: FocusAreaStore,
    private val obteToRepository: CautionAreaStore,
    private val conditionsRepository: ConditionsRepository,
    private val purchaseManager: PurchaseManager,
) {
    suspend fun signUp(
        username: String,
        email: AuthCredentials,
        repeatEmail: AuthCredentials,
        password: EmailCredentials,
        hasOptIn: Boolean,
    ) {
        // The whole body sits in this try, so the form errors thrown below are mapped too, not
        // only the errors of remote calls.
        try {
            // Checks run in order and the first failure wins: a blank username with a bad email
            // gives ERROR_EMPTY_SIGN_UP_FORM, and a username of only spaces also counts as empty.
            if (username.isBlank() || email.trimmedAddress.isEmpty() || password.value.isEmpty()) {
                throw BendAuthException("ERROR_EMPTY_SIGN_UP_FORM")
            }
            if (username.hasNonLetters()) throw BendAuthException("ERROR_INVALID_USERNAME")
            if (!email.isValid) throw BendAuthException("ERROR_INVALID_EMAIL")
            // The two addresses are compared through trimmedAddress, the same value the account is
            // created and synced with.
            if (email.trimmedAddress != repeatEmail.trimmedAddress) throw BendAuthException("ERROR_EMAILS_MUST_MATCH")
            if (password.isTooShort) throw BendAuthException("ERROR_WEAK_PASSWORD")
            // The network check comes after the form checks and before any remote call, so a bad
            // form fails on its own check even when offline.
            if (!context.isNetworkAvailable()) throw BendAuthException("ERROR_NO_INTERNET_CONNECTION")

            // The guest data is read before signUp and reset, so the recent routines sent below
            // come from what was held before reset.
            val guest = accountDataSource.observeUserData().first()
            val user = authRepository.signUp(email.trimmedAddress, password.value).getOrThrow()
            accountDataSource.reset()

            // One timestamp serves the email opt-in time, the created and last opened dates, and
            // the install date when none is stored.
            val now = ZonedDateTime.now()
            // The last entry of the day list becomes the last stretch date, at the start of that
            // day in the device's zone; an empty list sends null.
            val routineDates = settingsPrefStore.lastCheckedFlow().first()
            // Empty lists and nulls get defaults: no experience sends BEGINNER, no focus areas
            // sends FULL_BODY's key, and a missing version or RevenueCat id sends an empty string.
            // The subscription flag is the value at this moment, and getOrThrow rethrows a failed
            // sync.
            userDataMigrationRepository.syncAccountData(
                bendID = settingsPrefStore.bendIdFlow.first(),
                adjustID = settingsPrefStore.adjustIdFlow.first(),
                name = username.trim(),
                email = email.trimmedAddress,
                deviceId = getDeviceName(),
                isNotFirstTimeUser = false,
                subscribedToEmail = hasOptIn,
                subscribedToEmailTimestamp = now,
                appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty(),
                initialAppVersion = dateRepository.observeInitialVersion().first().orEmpty(),
                rcOriginalUserID = SubscriptionManager.getOriginalAppUserId().orEmpty(),
                isSubscribedToRevenueCat = SubscriptionManager.subscriptionStatusFlow.value,
                lastStretchDate = routineDates.lastOrNull()?.atStartOfDay(ZoneId.systemDefault()),
                installDate = dateRepository.observeInstallDate().first() ?: now,
                createdDate = now,
                dateLastOpened = now,
                favoriteRoutineIDs = favoriteRoutinesLocalDataSource.getFavorites().first().map { it.nextId },
                obteTo = obteToRepository.observeObteTo().first().orEmpty().map { it.toRemoteName() },
                conditions = conditionsRepository.getConditions().first().orEmpty().map { it.name.lowercase() },
                customRoutines = emptyList(),
                experienceLevel = (experienceRepository.observeExperienceLevel().first() ?: Experience.BEGINNER).toServer(),
                focusAreas = focusAreasRepository.observeFocusAreas().first().orEmpty().map { it.key }
                    .ifEmpty { listOf(BodyPart.FULL_BODY.key) },
                recentRoutines = guest?.recentRoutines.orEmpty(),
                routineDates = routineDates.map { it.formatDate() },
                isResearchParticipant = membershipDataStore.observeMembership().first(),
                endOfFreeTrialDate = membershipDataStore.observeTrialEnd().first(),
                purchasedReferralsCodes = referralDataStore.observePurchases().first(),
            ).getOrThrow()

            // The user id and the purchase log-in come only after a successful sync, with the user
            // id first; a failed sync skips both.
            settingsPrefStore.setUserId(user.uid)
            purchaseManager.logIn(user.uid)
        } catch (e: Exception) {
            throw AuthExceptionMapper(context, e).toUserException()
        }
    }
}
