package app.account4

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AccountAttributesFetcher(
    private val authRepository:
        @JvmSuppressWildcards Authenticator2,
    private val accountAttributesRepository:
        @JvmSuppressWildcards Reader,
) : GetCompletedReviewUseCase {
    /**
     * With no signed-in user (empty ID), a single false is emitted without querying the
     * repository.
     */
    override suspend fun invoke(): Flow<Boolean> =
        if (authRepository.currentUserId().isEmpty()) {
            flow {
                emit(
                    false,
                )
            }
        } else {
            accountAttributesRepository.hasCompletedReview()
        }
}
