/*
 * Implements SignUpUseCase2 by forwarding the user ID to SignUpRepository.signUp.
 */
package signup2

import signup.SignUpRepository

class SignUpUseCase(
    private val signUpRepository: SignUpRepository
) : SignUpUseCase2 {

    override suspend fun signUp(userId: Int) {
        signUpRepository.signUp(userId)
    }

}
