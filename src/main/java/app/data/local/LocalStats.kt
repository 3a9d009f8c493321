package app.data.local

import java.time.ZonedDateTime

/**
 * formattedDate is stored beside completedDate, not derived from it here.
 */
data class LocalStats constructor(
    val id: Long = 0L,
    val completedDate: ZonedDateTime,
    val formattedDate: String,
    val routineId: Long? = null,
)
