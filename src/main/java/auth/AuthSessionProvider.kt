/*
 * Satisfies Resolver by suspending on the injected repository and returning whatever current
 * session it reports.
 */
package auth

import app.auth2.AuthRepository
import javax.inject.Inject

class AuthSessionProvider @Inject constructor(
    private val authRepository: AuthRepository,
) : Resolver {
    override suspend fun resolve() = authRepository.currentSession()
}
