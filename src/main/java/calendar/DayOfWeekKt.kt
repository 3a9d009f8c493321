/*
 * Counts days forward, 0 to 6, until a given weekday.
 */
package calendar

import java.time.DayOfWeek

fun DayOfWeek.daysUntil(other: DayOfWeek): Int {
    // E.g. SATURDAY to MONDAY: (0 - 5 + 7) % 7 = 2.
    return (other.ordinal - ordinal + 7) % 7
}
