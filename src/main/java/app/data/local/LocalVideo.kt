/*
 * Room row for a cached video, keyed by title, with the times it was cached and last used; an id
 * of 0 lets Room generate the key on insert.
 */
package app.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

@Entity(tableName = "local_video_table")
data class LocalVideo constructor(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    @ColumnInfo(name = "video_title") val videoTitle: String,
    @ColumnInfo(name = "cached_date") val cachedDate: LocalDateTime,
    @ColumnInfo(name = "last_use_date") val lastUseDate: LocalDateTime,
)
