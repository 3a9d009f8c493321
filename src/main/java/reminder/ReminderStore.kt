/*
 * Wraps ReminderDao: reminders and observeById expose DAO flows, while each other method forwards
 * to a single DAO call.
 */
package reminder

import app.dao.ReminderDao
import com.bravario.bend.domain.reminders.Reminder
import kotlinx.coroutines.flow.Flow

class ReminderStore(
    private val reminderDao: ReminderDao
) {
    /**
     * The getter calls getAll on every access, returning a fresh flow each time.
     */
    val reminders: Flow<List<Reminder>>
        get() = reminderDao.getAll()

    /**
     * True only when count returns exactly zero.
     */
    suspend fun isEmpty(): Boolean = reminderDao.count() == 0L

    suspend fun insert(reminder: Reminder) {
        reminderDao.insert(reminder)
    }

    suspend fun update(reminder: Reminder) {
        reminderDao.update(reminder)
    }

    fun observeById(id: Long): Flow<Reminder?> = reminderDao.getById(id)

    suspend fun delete(reminder: Reminder) {
        reminderDao.delete(reminder)
    }

    suspend fun deleteAll() {
        reminderDao.deleteAll()
    }
}
