/*
 * Holds a date, its preformatted text, and an optional string id.
 */
package app.routine4

import java.time.ZonedDateTime

data class RoutineStats(
    val id: String? = null,
    val date: ZonedDateTime,
    val formattedDate: String,
)
