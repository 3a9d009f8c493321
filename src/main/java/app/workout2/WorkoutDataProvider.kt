package app.workout2

import Od.d_2
import app.workoutdata.WorkoutDataStore

class WorkoutDataProvider(
    private val workoutDataStore: WorkoutDataStore
) : GetWorkoutStartDateUseCase {
    /**
     * Returns the store's flow as it is; emitted values may be null.
     */
    override operator fun invoke(): d_2<Long?> = workoutDataStore.startDateFlow()
}
