/*
 * Reminder with a title, repeat weekdays, a time of day and an on/off switch that is off by
 * default.
 */
package app.data.local

import java.time.DayOfWeek
import java.time.LocalTime

data class LocalReminder(
    val id: Long = 0,
    val title: String = "Reminder",
    val repeatDays: Set<DayOfWeek>,
    val time: LocalTime,
    val isOn: Boolean = false,
)
