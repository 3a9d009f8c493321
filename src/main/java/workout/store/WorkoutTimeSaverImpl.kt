package workout.store

import datastore.WorkoutDataStore
import java.time.ZonedDateTime

class WorkoutTimeSaverImpl(
    private val workoutDataStore: WorkoutDataStore
) : SaveWorkoutStartDateUseCase {
    /**
     * Delegates directly to the store; any failure from save propagates to the caller.
     */
    override suspend fun invoke(time: ZonedDateTime) {
        workoutDataStore.save(time)
    }
}
