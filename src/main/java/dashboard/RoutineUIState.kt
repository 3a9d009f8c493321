package dashboard

import java.time.ZonedDateTime

/**
 * coverImage is an Int, so it holds a resource id rather than a URL; null when the routine has no
 * cover image.
 */
data class RoutineUiState(
    val title: String,
    val coverImage: Int?,
    val completedDate: ZonedDateTime,
    val routineId: String
)
