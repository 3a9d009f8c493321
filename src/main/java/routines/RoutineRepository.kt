/*
 * Declares string-keyed access to account routines. The observe calls are themselves suspend, so
 * even getting the flow needs a coroutine.
 */
package routines

import app.routine3.RoutineModel
import kotlinx.coroutines.flow.Flow

/** The custom routines kept on the signed-in user's document. */
interface RoutineRepository {
    suspend fun observeRoutine(id: String): Flow<RoutineModel?>
    suspend fun observeRoutines(): Flow<List<RoutineModel>>
    suspend fun deleteRoutine(routineId: String)
    suspend fun upsertRoutine(routine: RoutineModel)
    suspend fun updateRoutine(routine: RoutineModel)
}
