/*
 * Exposes, as a flow, whether the completed-review prompt flag is set for the user. A user with an
 * empty id gets false; otherwise the profile repository's flow is returned as it is.
 */
package app.account4

import app.auth2.AuthRepository
import app.install.UserProfileRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AccountAttributesFetcher(
    private val authRepository:
        @JvmSuppressWildcards AuthRepository,
    private val accountAttributesRepository:
        @JvmSuppressWildcards UserProfileRepository,
) : GetCompletedReviewUseCase {
    override suspend fun invoke(): Flow<Boolean> =
        if (authRepository.userId().isEmpty()) {
            // This one-shot flow emits false once and then completes.
            flow {
                emit(
                    false,
                )
            }
        } else {
            accountAttributesRepository.getCompletedReviewPromptFlow()
        }
}
