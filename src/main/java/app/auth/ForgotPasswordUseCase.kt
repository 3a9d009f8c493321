/*
 * Runs a password reset request: it checks the credentials and the network first, then asks
 * AuthRepository to send the reset email. Any failure is turned into a user-facing exception
 * through AuthExceptionMapper.
 */
package app.auth

import android.content.Context
import app.auth2.AuthRepository
import app.errors.AuthExceptionMapper
import app.util2.isNetworkAvailable
import app.validation.AuthCredentials
import com.bravario.bend.auth.domain.exceptions.BendAuthException
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Default implementation for [ForgotPasswordUseCase2].
 *
 * Validates the email and network connection before delegating the
 * password reset request to [AuthRepository].
 */
class ForgotPasswordUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val authRepository: AuthRepository
) : ForgotPasswordUseCase2 {

    override suspend fun requestPasswordReset(
        credentials: AuthCredentials
    ) {
        try {
            if (!credentials.isValid) {
                throw BendAuthException("ERROR_INVALID_EMAIL")
            }

            if (!context.isNetworkAvailable()) {
                throw BendAuthException("ERROR_NO_INTERNET_CONNECTION")
            }

            authRepository.sendPasswordResetEmail(credentials.trimmedAddress)
        } catch (e: Exception) {
            // Every exception from the try block is rethrown after mapping with the application
            // context, including the two thrown by the checks above, so callers get the mapped
            // exception instead of the raw one.
            throw AuthExceptionMapper(context, e).toUserException()
        }
    }
}
