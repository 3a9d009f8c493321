package app.data.local

import java.time.ZonedDateTime

/**
 * isDeleted flags removal while the record itself remains; both timestamps keep their zone.
 */
data class LocalRoutine constructor(
    val id: Long,
    val title: String,
    val customCoverImages: List<String>,
    val stretches: List<LocalStretch>,
    val isDeleted: Boolean,
    val created: ZonedDateTime,
    val lastUpdate: ZonedDateTime,
)
