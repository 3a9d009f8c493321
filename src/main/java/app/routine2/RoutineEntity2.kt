package app.routine2

import java.time.ZonedDateTime

/** A finished workout as it is stored: when, the day it counts for (yyyy-MM-dd) and the routine. */
data class RoutineEntity2(
    val date: ZonedDateTime,
    val formattedDate: String,
    val routineId: Long,
)
