/*
 * Reads and writes rows of the cached-video index, finding each row by its video title. Reads are
 * flows that emit again when the table changes.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.data.local.LocalVideo
import kotlinx.coroutines.flow.Flow

/** Room DAO over local_video_table, the index of the videos cached in filesDir. */
@Dao
interface LocalVideoDao {
    /**
     * Ascending order puts the least recently used videos first.
     */
    @Query("SELECT * FROM local_video_table ORDER BY last_use_date")
    fun getAllOrderedByLastUse(): Flow<List<LocalVideo>>

    @Query("SELECT * FROM local_video_table WHERE video_title = :title")
    fun getByTitle(title: String): Flow<LocalVideo?>

    /**
     * SQL EXISTS gives 0 or 1, which Room maps to false or true.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM local_video_table WHERE video_title = :title)")
    fun existsByTitle(title: String): Flow<Boolean>

    /**
     * A plain insert uses Room's default ABORT strategy, so a row clashing with an existing
     * primary key fails.
     */
    @Insert
    suspend fun insert(video: LocalVideo)

    @Update
    suspend fun update(video: LocalVideo)

    @Query("DELETE FROM local_video_table WHERE video_title = :title")
    suspend fun deleteByTitle(title: String)
}
