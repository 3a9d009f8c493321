/*
 * Resolves straight to the signed-in FirebaseUser, so a failure reaches the caller as a thrown
 * exception.
 */
package app.auth.signin

import app.validation.AuthCredentials
import app.validation.Password as EmailCredentials
import com.google.firebase.auth.FirebaseUser

interface SignInUseCase {
    suspend fun signIn(email: AuthCredentials, password: EmailCredentials): FirebaseUser
}
