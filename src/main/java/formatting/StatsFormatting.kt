/*
 * Turns dashboard stats into card text: the three day counts print as plain integers, and the last
 * workout as abbreviated month and day in the device's default locale.
 */
package formatting

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/** The values on the dashboard's stat cards. */
fun formatActiveStreak(days: Int): String = days.toString()

fun formatLongestStreak(days: Int): String = days.toString()

fun formatDaysCompleted(days: Int): String = days.toString()

/** The day of the last workout, such as "Mar 9". */
fun formatLastWorkout(time: LocalDateTime): String = time.format(DateTimeFormatter.ofPattern("MMM d", Locale.getDefault()))
