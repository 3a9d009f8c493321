/*
 * Pairs a routine's string id with a zoned timestamp.
 */
package app.routine4

import java.time.ZonedDateTime

data class RecentRoutine(
    val id: String,
    val date: ZonedDateTime
)
