/*
 * Saves a finished workout by turning its stats into a recent-routine record and handing that
 * record, with the stats' formatted day string, to the routine repository in one call.
 */
package workout.record

import app.routine2.RoutineRepository
import app.routine4.BaseRoutine
import app.routine4.RoutineStats
import app.routine4.toRecentRoutine
import javax.inject.Inject

/** Records a finished workout: the routine done, when, and the day it counts for. */
class RecordCompletedRoutineUseCase @Inject constructor(
    private val routineRepository: RoutineRepository,
) {
    suspend operator fun invoke(stats: RoutineStats, routine: BaseRoutine?) {
        routineRepository.recordRoutineAccess(stats.toRecentRoutine(), stats.formattedDate)
    }
}
