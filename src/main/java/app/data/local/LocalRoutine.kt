/*
 * Room row for a saved routine, holding its title, custom cover image strings, an ordered list of
 * stretch settings, a deleted flag, and creation and last-update timestamps.
 */
package app.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.ZonedDateTime

@Entity(tableName = "routine_table")
data class LocalRoutine constructor(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val title: String,
    @ColumnInfo(name = "custom_cover_images") val customCoverImages: List<String>,
    val stretches: List<LocalStretch>,
    @ColumnInfo(name = "is_deleted") val isDeleted: Boolean,
    val created: ZonedDateTime,
    val lastUpdate: ZonedDateTime,
)
