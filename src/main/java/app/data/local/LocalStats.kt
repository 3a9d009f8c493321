/*
 * Room row recording one completion, with its timestamp, a preformatted date string and an
 * optional routine id; an id of 0 lets Room generate the key on insert.
 */
package app.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.ZonedDateTime

@Entity(tableName = "stats_table")
data class LocalStats constructor(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    @ColumnInfo(name = "completed_date") val completedDate: ZonedDateTime,
    @ColumnInfo(name = "formatted_date") val formattedDate: String,
    @ColumnInfo(name = "routine_id") val routineId: Long? = null,
)
