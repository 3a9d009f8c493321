/*
 * Implements SignUpRepository by passing each sign-up step straight to SignUpDataStore, keeping no
 * state of its own.
 */
package signup

import app.signup.SignUpDataStore
import repository.SignUpRepository

class SignUpRepositoryImpl(
    private val signUpDataStore: SignUpDataStore,
) : SignUpRepository {
    override suspend fun saveStep(step: Int) {
        signUpDataStore.saveStep(step)
    }
}
