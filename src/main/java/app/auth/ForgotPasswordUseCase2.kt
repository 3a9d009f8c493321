/*
 * Takes the e-mail as AuthCredentials rather than a raw string.
 */
package app.auth

import app.validation.AuthCredentials

interface ForgotPasswordUseCase2 {
    suspend fun requestPasswordReset(credentials: AuthCredentials)
}
