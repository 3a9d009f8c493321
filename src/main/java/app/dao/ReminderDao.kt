/*
 * Gives access to the reminder table.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.bravario.bend.domain.reminders.Reminder
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO for reminders. Reads are Flows, and the writes and the count are suspend functions.
 */
@Dao
interface ReminderDao {
    @Query("SELECT * FROM reminder_notification_table ORDER BY time")
    fun getAll(): Flow<List<Reminder>>

    /**
     * Emits null when no reminder has this id, and emits again after any change to the table.
     */
    @Query("SELECT * FROM reminder_notification_table WHERE id = :id")
    fun getById(id: Long): Flow<Reminder?>

    /**
     * REPLACE overwrites a reminder that has the same primary key, so inserting can also act as an
     * update.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(reminder: Reminder)

    @Update
    suspend fun update(reminder: Reminder)

    @Delete
    suspend fun delete(reminder: Reminder)

    @Query("DELETE FROM reminder_notification_table")
    suspend fun deleteAll()

    /**
     * count(*) always returns one row, so the result is a number, 0 for an empty table.
     */
    @Query("select count(*) from reminder_notification_table")
    suspend fun count(): Long?
}
