package account2

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

/**
 * Each action bundles its inputs with the callbacks to run once the operation succeeds, so the
 * handler needs no reference back to the screen.
 */
sealed interface AccountAction {
    data class OnChangePassword(
        val currentPassword: String,
        val newPassword: String,
        val onPasswordChanged: Function0<Unit>
    ) : AccountAction

    /**
     * Carries two callbacks: requiresPopUp for the path that needs more input, onNameChanged when
     * the change can go straight through.
     */
    data class OnCheckNameAndEmail(
        val username: String,
        val email: String,
        val requiresPopUp: Function0<Unit>,
        val onNameChanged: Function0<Unit>
    ) : AccountAction

    /**
     * Unlike OnCheckNameAndEmail, this carries the password, so it is the confirming step after
     * the pop-up.
     */
    data class OnChangeNameAndEmail(
        val username: String,
        val email: String,
        val password: String,
        val onNameAndPasswordChanged: Function0<Unit>
    ) : AccountAction

    /**
     * Only this action has an error callback, and its Throwable may be null.
     */
    data class OnLogOut(
        val onLoggedOut: Function0<Unit>,
        val onError: Function1<Throwable?, Unit>
    ) : AccountAction

    data class OnDeleteAccount(
        val password: String,
        val onAccountDeleted: Function0<Unit>
    ) : AccountAction

    data class OnRestorePassword(
        val email: String,
        val onPasswordRestored: Function0<Unit>
    ) : AccountAction

    /**
     * Both email fields are carried as typed, so any match check happens in the handler.
     */
    data class OnSignUp(
        val username: String,
        val email: String,
        val repeatEmail: String,
        val password: String,
        val hasOptIn: Boolean,
        val onSignedUp: Function0<Unit>
    ) : AccountAction

    data class OnUsernameChanged(val username: String) : AccountAction

    data class OnEmailChanged(val email: String) : AccountAction

    data class OnLogin(
        val email: String,
        val password: String,
        val onLoggedIn: Function0<Unit>
    ) : AccountAction
}
