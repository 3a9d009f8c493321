/*
 * A plain, non-suspend call giving a flow of the start time.
 */
package app.workout2

import kotlinx.coroutines.flow.Flow

/** When the current workout started, in epoch milliseconds; null before any has started. */
interface GetWorkoutStartDateUseCase {
    operator fun invoke(): Flow<Long?>
}
