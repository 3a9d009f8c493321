/*
 * Pairs a date with its DayType position, and implements java.io.Serializable.
 */
package app.calendar2

import java.io.Serializable
import java.time.LocalDate

data class CalendarDay(
    val date: LocalDate,
    val position: DayType,
): Serializable
