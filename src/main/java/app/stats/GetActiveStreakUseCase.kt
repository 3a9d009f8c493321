/*
 * A suspend call giving a flow of the current streak length.
 */
package app.stats

import kotlinx.coroutines.flow.Flow

/** The current streak of days stretched. */
interface GetActiveStreakUseCase {
    suspend operator fun invoke(): Flow<Int>
}
