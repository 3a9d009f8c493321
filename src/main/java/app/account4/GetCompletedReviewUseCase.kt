/*
 * Invoked as a suspending function; the returned Flow of Booleans is then collected.
 */
package app.account4

import kotlinx.coroutines.flow.Flow

/** Whether the user has completed the review prompt, as the account records it. */
interface GetCompletedReviewUseCase {
    suspend operator fun invoke(): Flow<Boolean>
}
