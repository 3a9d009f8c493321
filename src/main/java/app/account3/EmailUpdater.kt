/*
 * Checks the new address and connectivity, changes the sign-in e-mail through AuthRepository, then
 * passes the user name and the trimmed address to removeCredential. Any failure in these steps is
 * rethrown as the user-facing exception AuthExceptionMapper builds.
 */
package app.account3

import android.content.Context
import app.api.AuthApi
import app.auth2.AuthRepository
import app.errors.AuthExceptionMapper
import app.util2.isNetworkAvailable
import app.validation.AuthCredentials
import app.validation.Password as EmailCredentials
import com.bravario.bend.auth.domain.exceptions.BendAuthException
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** Changes the sign-in e-mail once the password is confirmed, then the name and e-mail on the account. */
class EmailUpdater @Inject constructor(
    @ApplicationContext private val context: Context,
    private val authRepository: AuthRepository,
    private val accountManagementRepository: AuthApi,
) {
    suspend fun updateEmail(username: String, email: AuthCredentials, password: EmailCredentials) {
        try {
            // Validation runs first, so an invalid address never reaches the network check or
            // reauthentication.
            if (!email.isValid) throw BendAuthException("ERROR_INVALID_EMAIL")
            if (!context.isNetworkAvailable()) throw BendAuthException("ERROR_NO_INTERNET_CONNECTION")
            authRepository.updateEmail(password.value, email.trimmedAddress)
            // Runs only after the e-mail change succeeded; if this call fails, that change has
            // already been requested.
            accountManagementRepository.removeCredential(username, email.trimmedAddress)
        } catch (e: Exception) {
            throw AuthExceptionMapper(context, e).toUserException()
        }
    }
}
