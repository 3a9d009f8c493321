/*
 * Passes the flag to the profile repository's setter in one suspend call, stored as given.
 */
package app.usecase

import app.install.UserProfileRepository
import javax.inject.Inject

/** Stores on the user's profile that the review prompt was completed. */
class SetCompletedReviewPromptUseCase @Inject constructor(private val userProfileRepository: UserProfileRepository) {
    suspend operator fun invoke(didComplete: Boolean) = userProfileRepository.setCompletedReviewPrompt(didComplete)
}
