/*
 * Declares one suspend invocation that takes a zoned start time.
 */
package workout.store

import java.time.ZonedDateTime

/** Stores when the current workout started. */
interface SaveWorkoutStartDateUseCase {
    suspend operator fun invoke(time: ZonedDateTime)
}
