/*
 * Checks connectivity, deletes the Firebase account through AuthRepository, removes the user's
 * data, then resets the session, each step only after the one before it succeeded. Any failure
 * inside the try is rethrown as the user-facing exception that AuthExceptionMapper builds.
 */
package app.account.delete

import android.content.Context
import app.auth2.AuthRepository
import app.data.AccountDataSource
import app.errors.AuthExceptionMapper
import app.session.SessionManager
import app.util2.isNetworkAvailable
import app.validation.Password as EmailCredentials
import com.bravario.bend.auth.domain.exceptions.BendAuthException
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Deletes the account once the password is confirmed, then its user document, and resets the
 * session as a sign-out does.
 */
class DeleteAccountUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val authRepository: AuthRepository,
    private val accountDataSource: AccountDataSource,
    private val sessionManager: SessionManager,
) {
    suspend fun delete(password: EmailCredentials) {
        try {
            // Fails before any remote call when offline, so nothing is deleted.
            if (!context.isNetworkAvailable()) throw BendAuthException("ERROR_NO_INTERNET_CONNECTION")
            authRepository.deleteAccount(password.value)
            accountDataSource.deleteUserData()
        } catch (e: Exception) {
            throw AuthExceptionMapper(context, e).toUserException()
        }
        // Outside the try, so it runs only after both deletions succeed, and its own errors are
        // not mapped.
        sessionManager.resetUserSession()
    }
}
