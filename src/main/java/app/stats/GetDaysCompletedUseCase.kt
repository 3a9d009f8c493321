/*
 * A suspend call giving a flow of how many days were stretched.
 */
package app.stats

import kotlinx.coroutines.flow.Flow

/** How many days the user has stretched. */
interface GetDaysCompletedUseCase {
    suspend operator fun invoke(): Flow<Int>
}
