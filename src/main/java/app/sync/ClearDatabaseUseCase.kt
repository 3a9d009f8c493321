/*
 * Wraps ScheduleDao.deleteAll in an injectable use case that is called like a function from a
 * coroutine.
 */
package app.sync

import app.dao.ScheduleDao
import javax.inject.Inject

/** Clears what the signed-out account kept in the database: its custom routines. */
class ClearDatabaseUseCase @Inject constructor(private val scheduleDao: ScheduleDao) {
    suspend operator fun invoke() = scheduleDao.deleteAll()
}
