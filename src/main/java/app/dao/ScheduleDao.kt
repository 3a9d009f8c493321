/*
 * Gives access to the routine table.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.local.LocalRoutine
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO for routines. Reads are Flows that emit again on change, and the writes are suspend
 * functions.
 */
@Dao
interface ScheduleDao {

    @Query("SELECT * FROM routine_table")
    fun getAll(): Flow<List<LocalRoutine>>

    /**
     * Emits null while no routine has this id.
     */
    @Query("SELECT * FROM routine_table WHERE id = :id")
    fun getById(id: Long): Flow<LocalRoutine?>

    /**
     * REPLACE overwrites a routine that has the same primary key, so inserting also serves as
     * saving changes.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(routine: LocalRoutine)

    @Delete
    suspend fun delete(routine: LocalRoutine)

    /**
     * Removes every routine in one statement.
     */
    @Query("DELETE FROM routine_table")
    suspend fun deleteAll()
}
