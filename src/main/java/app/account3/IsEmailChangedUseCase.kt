/*
 * Compares the trimmed address with the session's e-mail; with no one signed in the session e-mail
 * is null, so any non-null address counts as changed.
 */
package app.account3

import app.auth2.AuthRepository
import app.validation.AuthCredentials
import javax.inject.Inject

/** Whether the given e-mail differs from the signed-in account's. */
class IsEmailChangedUseCase @Inject constructor(private val authRepository: AuthRepository) {
    operator fun invoke(credentials: AuthCredentials): Boolean =
        credentials.trimmedAddress != authRepository.currentSession()?.email
}
