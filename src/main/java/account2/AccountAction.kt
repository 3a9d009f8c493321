/*
 * Each variant bundles the input for one account operation with the callbacks to run when it
 * completes, so an exhaustive when over the sealed interface can dispatch every case.
 */
package account2

sealed interface AccountAction {
    data class ChangePassword(
        val currentPassword: String,
        val newPassword: String,
        val onPasswordChanged: Function0<Unit>
    ) : AccountAction

    /**
     * Carries no password and two callbacks, so the outcome can branch either to requiresPopUp,
     * whose pop-up leads on to ChangeNameAndEmail, or straight to onNameChanged.
     */
    data class CheckNameAndEmail(
        val username: String,
        val email: String,
        val requiresPopUp: Function0<Unit>,
        val onNameChanged: Function0<Unit>
    ) : AccountAction

    /**
     * Unlike CheckNameAndEmail, this carries the password, so it is the confirming step after
     * the pop-up.
     */
    data class ChangeNameAndEmail(
        val username: String,
        val email: String,
        val password: String,
        val onNameAndPasswordChanged: Function0<Unit>
    ) : AccountAction

    /**
     * Only this action has an error callback; it gets the failure's message.
     */
    data class LogOut(
        val onLoggedOut: Function0<Unit>,
        val onError: Function1<String, Unit>
    ) : AccountAction

    data class DeleteAccount(
        val password: String,
        val onAccountDeleted: Function0<Unit>
    ) : AccountAction

    data class RestorePassword(
        val email: String,
        val onPasswordRestored: Function0<Unit>
    ) : AccountAction

    /**
     * Both email and repeatEmail travel together so a handler can compare them; this class itself
     * does not check that they match.
     */
    data class SignUp(
        val username: String,
        val email: String,
        val repeatEmail: String,
        val password: String,
        val hasOptIn: Boolean,
        val onSignedUp: Function0<Unit>
    ) : AccountAction

    /**
     * Carries only the new value and no callback, like EmailChanged.
     */
    data class UsernameChanged(val username: String) : AccountAction

    data class EmailChanged(val email: String) : AccountAction

    data class Login(
        val email: String,
        val password: String,
        val onLoggedIn: Function0<Unit>
    ) : AccountAction
}
