package app.data.local

import java.time.LocalDateTime

/**
 * Both dates are zone-free, unlike the zoned routine timestamps.
 */
data class LocalVideo constructor(
    val id: Long = 0L,
    val videoTitle: String,
    val cachedDate: LocalDateTime,
    val lastUseDate: LocalDateTime,
)
