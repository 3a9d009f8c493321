/*
 * Wraps the schedule DAO as the on-device store of custom routines. Update reuses the DAO's
 * insert, and delete only sets a flag, so clearRoutines is the only call here that removes rows.
 * Reads are flows straight from the DAO. observeRoutine drops null emissions, so it emits nothing
 * while the id is missing.
 */
package routines

import app.dao.ScheduleDao
import app.data.local.LocalRoutine
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/** The custom routines kept on the device (Room's routine table), used while no one is signed in. */
class RoutineLocalDataSource @Inject constructor(private val dao: ScheduleDao) {
    /** A new routine: Room gives it the next id. */
    suspend fun insertRoutine(routine: LocalRoutine) = dao.insert(routine.copy(id = 0L))

    suspend fun updateRoutine(routine: LocalRoutine) = dao.insert(routine)

    /** Flags the routine deleted; it stays stored, as a routine on the account does. */
    suspend fun deleteRoutine(id: Long) {
        // An id with no stored routine does nothing.
        dao.getById(id).first()?.let { dao.insert(it.copy(isDeleted = true)) }
    }

    fun observeRoutines(): Flow<List<LocalRoutine>> = dao.getAll()

    fun observeRoutine(id: Long): Flow<LocalRoutine> = dao.getById(id).filterNotNull()

    suspend fun clearRoutines() = dao.deleteAll()
}
