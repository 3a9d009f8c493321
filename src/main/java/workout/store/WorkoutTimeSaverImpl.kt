/*
 * Implements the start-date use case by passing the given ZonedDateTime unchanged to the injected
 * WorkoutDataStore.
 */
package workout.store

import app.workoutdata.WorkoutDataStore
import java.time.ZonedDateTime
import javax.inject.Inject

class WorkoutTimeSaverImpl @Inject constructor(
    private val workoutDataStore: WorkoutDataStore
) : SaveWorkoutStartDateUseCase {
    override suspend fun invoke(time: ZonedDateTime) {
        workoutDataStore.save(time)
    }
}
