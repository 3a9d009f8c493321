/*
 * Answers whether someone is signed in by asking the auth repository.
 */
package user

import app.auth2.AuthRepository
import javax.inject.Inject

/** Whether a user is signed in. */
class HasUserUseCase @Inject constructor(private val authRepository: AuthRepository) {
    suspend fun check(): Boolean = authRepository.isLoggedIn()
}
