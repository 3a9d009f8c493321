package app.account4

import app.install.UserProfileRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/** Whether the user has completed the review prompt, as the account records it. */
class GetCompletedReviewUseCase @Inject constructor(
    private val userProfileRepository: UserProfileRepository,
) {
    suspend operator fun invoke(): Flow<Boolean> = userProfileRepository.getCompletedReviewPromptFlow()
}
