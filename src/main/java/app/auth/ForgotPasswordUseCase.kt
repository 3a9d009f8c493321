package app.auth

import android.content.Context
import app.errors.AuthExceptionMapper
import app.util2.isNetworkAvailable
import com.bravario.bend.auth.domain.exceptions.BendAuthException

/**
 * Default implementation for [ForgotPasswordUseCase2].
 *
 * Validates the email and network connection before delegating the
 * password reset request to [AuthRepository].
 */
class ForgotPasswordUseCase(
    private val context: Context,
    private val authRepository: AuthRepository
) : ForgotPasswordUseCase2 {

    /**
     * Email is checked before connectivity, so an invalid address is reported even when offline,
     * and no reset request is sent unless both checks pass.
     */
    override suspend fun requestPasswordReset(
        credentials: AuthCredentials
    ) {
        try {
            if (!credentials.isEmailValid()) {
                throw BendAuthException("ERROR_INVALID_EMAIL")
            }

            if (!context.isNetworkAvailable()) {
                throw BendAuthException("ERROR_NO_INTERNET_CONNECTION")
            }

            authRepository.sendPasswordResetEmail(credentials.email)
        } catch (e: Exception) {
            // Every failure, including the two thrown above, leaves through the mapper, so callers
            // only ever see its user-facing exception.
            throw AuthExceptionMapper(context, e).toUserException()
        }
    }
}
