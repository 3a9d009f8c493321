/*
 * Holds the account screen's state (name, email, opt-in status, loading flag, error message) and
 * exposes it as a read-only StateFlow. The UI sends actions through onEvent. Most of them launch a
 * coroutine in viewModelScope, raise the loading flag, call one use case, log an analytics event,
 * and then call the event's success callback. On failure they store the exception message instead,
 * and the loading flag is cleared in finally. loadAccountState fills the profile fields once at
 * construction, and again on every ON_START when the view model is added as an observer to a
 * lifecycle. buildSettingsItems and onSettingClicked map each SettingId to a localized title and a
 * navigation target.
 */
package com.bravario.bend.account.presentation.viewmodel

import app.analytics.Analytics
import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.bravario.bend.R
import com.bravario.bend.account.domain.model.Email
import com.bravario.bend.account.domain.model.Password
import com.bravario.bend.account.domain.usecase.DeleteAccountUseCase
import com.bravario.bend.account.domain.usecase.ForgotPasswordUseCase
import com.bravario.bend.account.domain.usecase.GetCurrentUserUseCase
import com.bravario.bend.account.domain.usecase.GetOptInStatusUseCase
import com.bravario.bend.account.domain.usecase.GetUserNameUseCase
import com.bravario.bend.account.domain.usecase.HasUserUseCase
import com.bravario.bend.account.domain.usecase.IsEmailChangedUseCase
import com.bravario.bend.account.domain.usecase.SetNameAndEmailUseCase
import com.bravario.bend.account.domain.usecase.SetNameUseCase
import com.bravario.bend.account.domain.usecase.SetNewPasswordUseCase
import com.bravario.bend.account.domain.usecase.SignInUseCase
import com.bravario.bend.account.domain.usecase.SignOutUseCase
import com.bravario.bend.account.domain.usecase.SignUpUseCase
import com.bravario.bend.account.presentation.model.AccountUiState
import com.bravario.bend.account.presentation.model.SettingId
import com.bravario.bend.account.presentation.model.SettingsItem
import com.bravario.bend.data.models.Screen
import app.analytics.logEvent
import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Receives every use case through its constructor. Implementing LifecycleEventObserver only
 * matters if some lifecycle registers this instance.
 */
class AccountViewModel(
    application: Application,
    private val hasUserUseCase: HasUserUseCase,
    private val getCurrentUserUseCase: GetCurrentUserUseCase,
    private val getUserNameUseCase: GetUserNameUseCase,
    private val signInUseCase: SignInUseCase,
    private val signUpUseCase: SignUpUseCase,
    private val signOutUseCase: SignOutUseCase,
    private val setNameAndEmailUseCase: SetNameAndEmailUseCase,
    private val setNewPasswordUseCase: SetNewPasswordUseCase,
    private val forgotPasswordUseCase: ForgotPasswordUseCase,
    private val deleteAccountUseCase: DeleteAccountUseCase,
    private val getOptInStatusUseCase: GetOptInStatusUseCase,
    private val isEmailChanged: IsEmailChangedUseCase,
    private val setName: SetNameUseCase,
) : AndroidViewModel(application), LifecycleEventObserver {

    // Properties

    private val applicationContextLazy: Lazy<Context> =
        lazy { application.applicationContext }

    /**
     * Only this class writes the state, and every write goes through update, which applies a copy
     * of the current value atomically.
     */
    private val uiState = MutableStateFlow(
        AccountUiState()
    )

    // Expose the UI state as an immutable StateFlow
    val uiStateFlow: StateFlow<AccountUiState> =
        uiState.asStateFlow()

    // Initialization

    init {
        // The first load runs asynchronously, so collectors first see the default AccountUiState
        // and only later the loaded fields.
        viewModelScope.launch {
            loadAccountState()
        }
    }

    // Dependency Accessor

    private fun getContext(): Context =
        applicationContextLazy.value

    // Analytics and Reporting

    private fun logMessage(msg: String) =
        Analytics.getInstance().logEvent(msg)

    /**
     * Sends one event with a single "source" parameter. For example, a successful sign-up sends
     * ac_sign_up with source "settings".
     */
    private fun logAnalyticsEvent(eventName: String, source: String) =
        Analytics.getInstance().logEvent(
            eventName,
            mapOf("source" to source)
        )

    /**
     * Sends a "page_view" event whose "name" parameter identifies the screen; onSettingClicked
     * calls it just before navigating.
     */
    private fun logPageView(name: String) =
        Analytics.getInstance().logEvent(
            "page_view",
            mapOf("name" to name)
        )

    // Loading State Management

    private fun showLoading() =
        uiState.update {
            // Each caller raises this flag inside a try, so the matching hideLoading in finally
            // clears it whether the use case succeeds or throws.
            it.copy(isLoading = true)
        }

    // State Initializers and Loaders

    private suspend fun loadAccountState() {
        // With no user, only optInStatus is refreshed. Name and email keep whatever they held,
        // such as values typed through NameChanged.
        if (!hasUserUseCase()) {
            uiState.update {
                it.copy(
                    optInStatus = getOptInStatusUseCase()
                )
            }
            return
        }

        // The user may be null; a null user and a user without an email both end in the "Email not
        // found." error below.
        val user: FirebaseUser? = getCurrentUserUseCase()

        try {
            uiState.update {
                // update is inline, so suspending calls are allowed inside its lambda. If another
                // write lands between read and compare-and-set, the lambda runs again and repeats
                // these calls.
                val username: String =
                    getUserNameUseCase().first() ?: throw IllegalStateException("Username not found.")
                val email: String = user?.email ?: throw IllegalStateException("Email not found.")
                it.copy(
                    name = username,
                    email = email,
                    optInStatus = getOptInStatusUseCase()
                )
            }
        } catch (e: Exception) {
            // When either lookup throws, name, email and opt-in stay as they were and only
            // errorMessage changes; an exception without a message gets the generic text.
            uiState.update { it.copy(errorMessage = e.message ?: "An error occurred.") }
        }
    }

    private fun hideLoading() =
        uiState.update {
            it.copy(isLoading = false)
        }

    // List Builders

    fun buildSettingsItems(): List<SettingsItem> = listOf(
        SettingsItem(
            id = SettingId.CHANGE_NAME_AND_EMAIL,
            title = getContext().getString(R.string.change_name_and_email)
        ),
        SettingsItem(
            id = SettingId.CHANGE_PASSWORD,
            title = getContext().getString(R.string.change_password)
        ),
        SettingsItem(
            id = SettingId.DELETE_ACCOUNT,
            title = getContext().getString(R.string.delete_account)
        ),
        SettingsItem(
            id = SettingId.LOG_OUT,
            title = getContext().getString(R.string.logout)
        )
    )

    // Event Handlers

    fun onSettingClicked(
        id: SettingId,
        onNavigate: (Screen) -> Unit
    ) {
        // LOG_OUT falls into the else branch, so clicking it here neither logs a page view nor
        // navigates.
        when (id) {
            SettingId.CHANGE_NAME_AND_EMAIL -> {
                logPageView("change_email") // ✅ Analytics
                onNavigate(Screen.ChangeEmail)
            }

            SettingId.CHANGE_PASSWORD -> {
                logPageView("change_password") // ✅ Analytics
                onNavigate(Screen.ChangePassword)
            }

            SettingId.DELETE_ACCOUNT -> {
                logPageView("delete_account") // ✅ Analytics
                onNavigate(Screen.DeleteAccount)
            }

            else -> { /* no-op */
            }
        }
    }

    /**
     * NameChanged and EmailChanged update state synchronously; every other event launches its own
     * coroutine, so two quick taps can run the same use case twice.
     */
    fun onEvent(event: AccountEvent) {
        when (event) {
            is AccountEvent.NameChanged -> {
                uiState.update {
                    it.copy(name = event.name)
                }
            }

            is AccountEvent.EmailChanged -> uiState.update {
                it.copy(email = event.email)
            }

            is AccountEvent.SignUp -> viewModelScope.launch {
                try {
                    // If signUpUseCase throws, the analytics event and onSuccess are skipped and
                    // the message goes to errorMessage.
                    showLoading()
                    signUpUseCase(
                        username = event.name,
                        email = Email(event.email),
                        confirmEmail = Email(event.confirmEmail),
                        password = Password(event.password),
                        isOptedIn = event.optIn
                    )
                    logAnalyticsEvent(
                        "ac_sign_up",
                        "settings"
                    )
                    // Runs on viewModelScope's main dispatcher, so the callback may touch UI or
                    // navigation directly.
                    event.onSuccess()
                } catch (e: Exception) {
                    uiState.update { it.copy(errorMessage = e.message ?: "An error occurred.") }
                } finally {
                    hideLoading()
                }
            }

            is AccountEvent.SignIn -> viewModelScope.launch {
                try {
                    showLoading()
                    signInUseCase(
                        email = Email(event.email),
                        password = Password(event.password)
                    )
                    // The event is only logged after signInUseCase returns without throwing.
                    logAnalyticsEvent(
                        "ac_log_in",
                        "email"
                    )
                    event.onSuccess()
                } catch (e: Exception) {
                    uiState.update { it.copy(errorMessage = e.message ?: "An error occurred.") }
                } finally {
                    hideLoading()
                }
            }

            is AccountEvent.SignOut -> viewModelScope.launch {
                try {
                    showLoading()
                    // Logged before signOutUseCase, so the event is recorded even when sign-out
                    // then fails.
                    logMessage("ac_log_out")
                    signOutUseCase()
                    event.onSuccess()
                } catch (e: Exception) {
                    // Unlike the other actions, sign-out reports failure through the event's
                    // onError callback and leaves errorMessage untouched.
                    event.onError(e.message ?: "An error occurred.")
                } finally {
                    hideLoading()
                }
            }

            is AccountEvent.DeleteAccount -> viewModelScope.launch {
                try {
                    showLoading()
                    // Also logged before the use case runs, so a failed deletion attempt is still
                    // counted.
                    logMessage("ac_delete_account")
                    deleteAccountUseCase(Password(event.password))
                    event.onSuccess()
                } catch (e: Exception) {
                    uiState.update { it.copy(errorMessage = e.message ?: "An error occurred.") }
                } finally {
                    hideLoading()
                }
            }

            is AccountEvent.ForgotPassword -> viewModelScope.launch {
                try {
                    showLoading()
                    // No analytics event is sent for a password reset request.
                    forgotPasswordUseCase(Email(event.email))
                    event.onSuccess()
                } catch (e: Exception) {
                    uiState.update { it.copy(errorMessage = e.message ?: "An error occurred.") }
                } finally {
                    hideLoading()
                }
            }

            is AccountEvent.EmailChange -> viewModelScope.launch {
                try {
                    // Sets no loading flag. If the entered email differs, only onEmailChanged runs
                    // and the name is not saved here; otherwise only the name is saved, followed
                    // by onSuccess.
                    if (isEmailChanged(Email(event.email))) {
                        event.onEmailChanged()
                    } else {
                        setName(event.name)
                        event.onSuccess()
                    }
                } catch (e: Exception) {
                    uiState.update { it.copy(errorMessage = e.message ?: "An error occurred.") }
                }
            }

            is AccountEvent.ChangeEmail -> viewModelScope.launch {
                try {
                    showLoading()
                    // Saves name and email together and passes the current password along with
                    // them.
                    setNameAndEmailUseCase(
                        username = event.name,
                        newEmail = Email(event.email),
                        currentPassword = Password(event.password)
                    )
                    // Logged only after the change succeeds; a failure skips both the event and
                    // onSuccess.
                    logMessage("ac_change_email")
                    event.onSuccess()
                } catch (e: Exception) {
                    uiState.update { it.copy(errorMessage = e.message ?: "An error occurred.") }
                } finally {
                    hideLoading()
                }
            }

            is AccountEvent.ChangePassword -> viewModelScope.launch {
                try {
                    showLoading()
                    // Both passwords are wrapped in Password before the call; a thrown exception
                    // leaves the state unchanged apart from errorMessage.
                    setNewPasswordUseCase(
                        currentPassword = Password(event.currentPassword),
                        newPassword = Password(event.newPassword)
                    )
                    logMessage("ac_change_password")
                    event.onSuccess()
                } catch (e: Exception) {
                    uiState.update { it.copy(errorMessage = e.message ?: "An error occurred.") }
                } finally {
                    hideLoading()
                }
            }
        }
    }

    /**
     * Reloads on every ON_START so the screen picks up changes made elsewhere, such as a sign-in;
     * all other lifecycle events are ignored.
     */
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                // Each start launches a separate load, and overlapping loads each write their
                // result in turn.
                viewModelScope.launch {
                    loadAccountState()
                }
            }

            else -> { /* ignore */
            }
        }
    }
}
