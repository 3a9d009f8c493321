/*
 * A ViewModel for the account settings screen. It keeps one AccountState in a StateFlow and
 * reloads the user's name, email and opt-in status when created and on every ON_START event. It
 * turns menu clicks into navigation destinations and runs each AccountAction in a viewModelScope
 * coroutine against the injected use cases. Most actions set the loading flag around the call,
 * copy any exception message into errorMessage and report success through callbacks carried on the
 * action. LogOut is the exception: it reports failure through its own onError callback instead of
 * the state.
 */
package account2

import com.bravario.bend.R
import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.account.delete.DeleteAccountUseCase
import app.navigator.screens.ChangeNameAndEmail as ChangeNameAndEmailDestination
import app.navigator.screens.ChangePassword as ChangePasswordDestination
import app.navigator.screens.DeleteAccount as DeleteAccountDestination
import app.account.sync2.AccountAttributesLoadUseCase
import app.account3.EmailUpdater
import app.account3.IsEmailChangedUseCase
import app.account3.SetNameUseCase
import app.analytics.Analytics
import app.analytics.logEvent
import app.auth.ForgotPasswordUseCase2
import app.validation.AuthCredentials
import app.validation.Password as EmailCredentials
import app.auth.signin.SignInUseCase
import app.prefs.SettingsPrefsStore
import app.region.GetOptInStatusUseCase
import app.routine.sync.SignUpService
import app.session.SessionManager
import user.HasUserUseCase
import auth.Resolver
import auth2.AuthService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Implements LifecycleEventObserver, so the ON_START reload only happens once a lifecycle owner
 * adds this instance as an observer.
 */
@HiltViewModel
class SettingsViewModel @Inject constructor(
    application: Application,
    private val hasUserUseCase: HasUserUseCase,
    private val getCurrentUserUseCase: Resolver,
    private val getUserNameUseCase: AccountAttributesLoadUseCase,
    private val signInUseCase: SignInUseCase,
    private val signUpUseCase: SignUpService,
    private val signOutUseCase: SessionManager,
    private val setNameAndEmailUseCase: EmailUpdater,
    private val setNewPasswordUseCase: AuthService,
    private val forgotPasswordUseCase: ForgotPasswordUseCase2,
    private val deleteAccountUseCase: DeleteAccountUseCase,
    private val getOptInStatusUseCase: GetOptInStatusUseCase,
    private val isEmailChanged: IsEmailChangedUseCase,
    private val setName: SetNameUseCase,
    private val settingsPrefsStore: SettingsPrefsStore,
) : AndroidViewModel(application), LifecycleEventObserver {

    /**
     * This is the application context, not an activity context, so holding it for the ViewModel's
     * lifetime keeps no screen alive. It is used only to resolve menu strings.
     */
    private val context: Context by lazy { application.applicationContext }

    /**
     * This is the only writable copy of the screen state. The UI reads it through the read-only
     * state view below.
     */
    private val mutableState = MutableStateFlow(AccountState())
    val state: StateFlow<AccountState> = mutableState.asStateFlow()

    init {
        // The first ON_START also calls loadCurrentUser, so two loads can run at once. Both write
        // the same fields, and whichever finishes last wins.
        viewModelScope.launch { loadCurrentUser() }
    }

    /**
     * The loading flag is a plain boolean, not a counter. If two actions overlap, the first to
     * finish clears it while the other is still running.
     */
    private fun startLoading() = mutableState.update { it.copy(loading = true) }

    private fun stopLoading() = mutableState.update { it.copy(loading = false) }

    private fun logAnalyticsEvent(eventName: String) {
        Analytics.get().logEvent(eventName)
    }

    /**
     * Adds the origin of the action as a single "source" parameter on the analytics event.
     */
    private fun logAnalyticsEvent(eventName: String, source: String) {
        Analytics.get().logEvent(eventName, mapOf("source" to source))
    }

    /**
     * This is a getter, so the list and its strings are rebuilt on every read. The order here is
     * the order of the menu.
     */
    val settingsItems: List<AccountSettingsItem>
        get() = listOf(
            AccountSettingsItem(
                type = SettingsItemType.CHANGE_NAME_AND_EMAIL,
                name = context.getString(R.string.change_name_and_email_title)
            ),
            AccountSettingsItem(
                type = SettingsItemType.CHANGE_PASSWORD,
                name = context.getString(R.string.change_password_title)
            ),
            AccountSettingsItem(
                type = SettingsItemType.DELETE_ACCOUNT,
                name = context.getString(R.string.delete_account_menu_item)
            ),
            AccountSettingsItem(
                type = SettingsItemType.LOG_OUT,
                name = context.getString(R.string.log_out_menu_item)
            ),
        )

    // Signed-in users get name, email and opt-in status; guests only the opt-in status.
    private suspend fun loadCurrentUser() {
        // Guests skip the username and email lookup.
        if (hasUserUseCase.check()) {
            // This call sits outside the try below, so an exception from resolve is not turned
            // into errorMessage. A null result reaches the email check and becomes "Email not
            // found."
            val currentUser = getCurrentUserUseCase.resolve()
            try {
                // MutableStateFlow.update can run its lambda more than once if the state changes
                // concurrently. When that happens, load().first() and fetchConsent() are called
                // again.
                mutableState.update {
                    // A missing username or email throws IllegalStateException; it is caught below
                    // and kept as the error message.
                    val username = getUserNameUseCase.load().first()
                        ?: throw IllegalStateException("Username not found.")
                    val email = currentUser?.email ?: throw IllegalStateException("Email not found.")
                    it.copy(
                        username = username,
                        email = email,
                        optInStatus = getOptInStatusUseCase.fetchConsent()
                    )
                }
            } catch (e: Exception) {
                // On failure, username, email and optInStatus keep their previous values. Only
                // errorMessage changes, for example to "Username not found." when the attributes
                // flow emits null.
                mutableState.update {
                    it.copy(errorMessage = e.message ?: "An error occurred.")
                }
            }
        } else {
            mutableState.update {
                it.copy(
                    optInStatus = getOptInStatusUseCase.fetchConsent()
                )
            }
        }
    }

    /**
     * LOG_OUT does nothing here. Logging out goes through AccountAction.LogOut in onEvent, which
     * carries the callbacks it needs.
     */
    fun onSettingsItemClick(id: SettingsItemType, onNavigate: (Any) -> Unit) {
        when (id) {
            SettingsItemType.CHANGE_NAME_AND_EMAIL -> onNavigate(ChangeNameAndEmailDestination)
            SettingsItemType.CHANGE_PASSWORD -> onNavigate(ChangePasswordDestination)
            SettingsItemType.DELETE_ACCOUNT -> onNavigate(DeleteAccountDestination)
            SettingsItemType.LOG_OUT -> Unit
        }
    }

    /**
     * Most asynchronous branches follow one pattern: set loading, call a use case, log analytics,
     * invoke the action's success callback, store any exception message, then clear loading in
     * finally.
     */
    fun onEvent(event: AccountAction) {
        when (event) {
            is AccountAction.UsernameChanged -> mutableState.update {
                // Field edits are applied synchronously to the state, with no validation.
                it.copy(username = event.username)
            }

            is AccountAction.EmailChanged -> mutableState.update {
                it.copy(email = event.email)
            }

            is AccountAction.SignUp -> viewModelScope.launch {
                try {
                    // startLoading is inside the try, so the finally block clears the flag even if
                    // the sign-up call throws.
                    startLoading()
                    // The email and the repeated email are both passed on, so any check that they
                    // match is left to the sign-up service.
                    signUpUseCase.signUp(
                        username = event.username,
                        email = AuthCredentials(event.email),
                        repeatEmail = AuthCredentials(event.repeatEmail),
                        password = EmailCredentials(event.password),
                        hasOptIn = event.hasOptIn,
                    )
                    // Analytics is logged only after sign-up succeeds.
                    logAnalyticsEvent("ac_sign_up", "settings")
                    event.onSignedUp()
                } catch (e: Exception) {
                    mutableState.update {
                        it.copy(errorMessage = e.message ?: "An error occurred.")
                    }
                } finally {
                    stopLoading()
                }
            }

            is AccountAction.Login -> viewModelScope.launch {
                try {
                    startLoading()
                    signInUseCase.signIn(
                        email = AuthCredentials(event.email),
                        password = EmailCredentials(event.password)
                    )
                    // The onboarding flag is cleared only after signIn returns without throwing,
                    // and before the UI callback runs.
                    settingsPrefsStore.setShowOnboarding(false)
                    logAnalyticsEvent("ac_log_in", "email")
                    event.onLoggedIn()
                } catch (e: Exception) {
                    mutableState.update {
                        it.copy(errorMessage = e.message ?: "An error occurred.")
                    }
                } finally {
                    stopLoading()
                }
            }

            is AccountAction.RestorePassword -> viewModelScope.launch {
                try {
                    startLoading()
                    // Only the email is sent. Success just means the reset request was accepted,
                    // and onPasswordRestored follows.
                    forgotPasswordUseCase.requestPasswordReset(credentials = AuthCredentials(event.email))
                    event.onPasswordRestored()
                } catch (e: Exception) {
                    mutableState.update {
                        it.copy(errorMessage = e.message ?: "An error occurred.")
                    }
                } finally {
                    stopLoading()
                }
            }

            is AccountAction.CheckNameAndEmail -> viewModelScope.launch {
                // This branch never sets the loading flag. When the email differs, requiresPopUp
                // is called and nothing is saved. Saving both name and email with a password is
                // handled by ChangeNameAndEmail.
                try {
                    val name = event.username
                    val email = event.email
                    // Uses the invoke operator of IsEmailChangedUseCase, comparing the entered
                    // email against whatever that use case treats as current.
                    val isChange = isEmailChanged(credentials = AuthCredentials(email))
                    if (isChange) {
                        event.requiresPopUp()
                    } else {
                        // Only the name is saved here, because the email was judged unchanged.
                        setName(name)
                        event.onNameChanged()
                    }
                } catch (e: Exception) {
                    mutableState.update {
                        it.copy(errorMessage = e.message ?: "An error occurred.")
                    }
                }
            }

            is AccountAction.ChangeNameAndEmail -> viewModelScope.launch {
                try {
                    startLoading()
                    // The username travels with the email and password in a single updateEmail
                    // call, so name and email are saved together.
                    setNameAndEmailUseCase.updateEmail(
                        username = event.username,
                        email = AuthCredentials(event.email),
                        password = EmailCredentials(event.password)
                    )
                    logAnalyticsEvent("ac_change_email")
                    // The callback is invoked only after updateEmail succeeds.
                    event.onNameAndPasswordChanged()
                } catch (e: Exception) {
                    mutableState.update {
                        it.copy(errorMessage = e.message ?: "An error occurred.")
                    }
                } finally {
                    stopLoading()
                }
            }

            is AccountAction.ChangePassword -> viewModelScope.launch {
                try {
                    startLoading()
                    // Both passwords are wrapped in the same credential type, so they share its
                    // validation, if it has any.
                    setNewPasswordUseCase.changePassword(
                        currentPassword = EmailCredentials(event.currentPassword),
                        newPassword = EmailCredentials(event.newPassword)
                    )
                    logAnalyticsEvent("ac_change_password")
                    event.onPasswordChanged()
                } catch (e: Exception) {
                    mutableState.update {
                        it.copy(errorMessage = e.message ?: "An error occurred.")
                    }
                } finally {
                    stopLoading()
                }
            }

            is AccountAction.LogOut -> viewModelScope.launch {
                try {
                    startLoading()
                    // The event is logged before the session reset, so it is recorded even when
                    // resetUserSession throws.
                    logAnalyticsEvent("ac_log_out")
                    signOutUseCase.resetUserSession()
                    event.onLoggedOut()
                } catch (e: Exception) {
                    // Failure goes to the caller's onError callback, not to errorMessage.
                    event.onError(e.message ?: "An error occurred.")
                } finally {
                    stopLoading()
                }
            }

            is AccountAction.DeleteAccount -> viewModelScope.launch {
                try {
                    startLoading()
                    // The event is logged before deletion, so failed deletions are counted too.
                    logAnalyticsEvent("ac_delete_account")
                    deleteAccountUseCase.delete(
                        password = EmailCredentials(event.password)
                    )
                    event.onAccountDeleted()
                } catch (e: Exception) {
                    mutableState.update {
                        it.copy(errorMessage = e.message ?: "An error occurred.")
                    }
                } finally {
                    stopLoading()
                }
            }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(event) {
            // A reload on each start picks up changes made on other screens. Every other lifecycle
            // event is ignored.
            Lifecycle.Event.ON_START -> viewModelScope.launch { loadCurrentUser() }
            else -> {}
        }
    }
}
