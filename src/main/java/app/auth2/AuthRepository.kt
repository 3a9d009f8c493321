/*
 * Wraps the FirebaseAuth singleton: reads the current user, signs up and in, sends reset mails,
 * and changes or deletes the account. Only sign-up and sign-in return Result; the other suspending
 * calls let Firebase errors propagate. Password, e-mail and deletion changes first go through
 * reauthenticate, which signs in again with the current e-mail and the given password and then
 * acts on the user it returns.
 */
package app.auth2

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import javax.inject.Inject
import kotlinx.coroutines.tasks.await

/** The signed-in account, over Firebase Authentication. */
class AuthRepository @Inject constructor() {
    /**
     * Taken once when the repository is built; every call shares it.
     */
    private val auth = FirebaseAuth.getInstance()

    /** The signed-in user's id, empty while no one is signed in. */
    val token: String get() = userId()

    fun isLoggedIn(): Boolean = auth.currentUser != null

    fun userId(): String = auth.currentUser?.uid.orEmpty()

    fun currentSession(): FirebaseUser? = auth.currentUser

    suspend fun signUp(email: String, password: String): Result<FirebaseUser> =
        runCatching { auth.createUserWithEmailAndPassword(email, password).await().user!! }

    suspend fun signInWithEmail(email: String, password: String): Result<FirebaseUser> =
        runCatching { auth.signInWithEmailAndPassword(email, password).await().user!! }

    suspend fun sendPasswordResetEmail(email: String) {
        auth.sendPasswordResetEmail(email).await()
    }

    /** Changes the password once the current one is confirmed. */
    suspend fun updateAccount(currentPassword: String, newPassword: String) {
        // A wrong current password makes reauthenticate throw, so the new password is never sent.
        reauthenticate(currentPassword).updatePassword(newPassword).await()
    }

    /** Changes the sign-in e-mail once the password is confirmed. */
    suspend fun updateEmail(password: String, email: String) {
        // Firebase mails a verification link to the new address and switches the sign-in e-mail
        // only once that link is followed.
        reauthenticate(password).verifyBeforeUpdateEmail(email).await()
    }

    /** Deletes the account once the password is confirmed. */
    suspend fun deleteAccount(password: String) {
        // Deletion happens only after the password is confirmed; the user data that
        // DeleteAccountUseCase removes afterwards is not touched here.
        reauthenticate(password).delete().await()
    }

    fun signOut() = auth.signOut()

    private suspend fun reauthenticate(password: String): FirebaseUser {
        // Precondition: someone must be signed in, or this throws IllegalStateException.
        val user = auth.currentUser ?: throw IllegalStateException("User does not exist")
        return auth.signInWithEmailAndPassword(user.email.orEmpty(), password).await().user!!
    }
}
