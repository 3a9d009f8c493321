/*
 * WorkoutDataProvider implements GetWorkoutStartDateUseCase by returning
 * workoutDataStore.startDateFlow() on every invoke().
 */
package app.workout2

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import app.workoutdata.WorkoutDataStore

class WorkoutDataProvider @Inject constructor(
    private val workoutDataStore: WorkoutDataStore
) : GetWorkoutStartDateUseCase {
    override operator fun invoke(): Flow<Long?> = workoutDataStore.startDateFlow()
}
