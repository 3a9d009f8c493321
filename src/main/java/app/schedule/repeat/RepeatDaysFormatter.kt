/*
 * Turns a set of repeat days into one localized summary line for a schedule. Fixed patterns get
 * their own string resources, and any other set is listed day by day after a shared prefix.
 */
package app.schedule.repeat

import com.bravario.bend.R
import android.content.Context
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale

object RepeatDaysFormatter {

    fun repeatSummary(context: Context, repeatDays: Collection<DayOfWeek>): String =
        when {
            // The order of the branches matters: an empty set means the schedule runs once, and it
            // is checked before any size test.
            repeatDays.isEmpty() -> context.getString(R.string.schedule_repeat_once)
            repeatDays.size == DayOfWeek.values().size ->
                context.getString(R.string.schedule_repeat_every_day)
            // A size of 5 that contains all five weekdays can hold nothing else, so Saturday or
            // Sunday falls through to the list.
            repeatDays.size == 5 && repeatDays.contains(DayOfWeek.MONDAY) && repeatDays.contains(DayOfWeek.TUESDAY) &&
                repeatDays.contains(DayOfWeek.WEDNESDAY) && repeatDays.contains(DayOfWeek.THURSDAY) &&
                repeatDays.contains(DayOfWeek.FRIDAY) ->
                context.getString(R.string.schedule_repeat_week_days)
            repeatDays.size == 2 && repeatDays.contains(DayOfWeek.SATURDAY) &&
                repeatDays.contains(DayOfWeek.SUNDAY) ->
                context.getString(R.string.schedule_repeat_weekends)
            else -> listDays(context, repeatDays)
        }

    private fun listDays(context: Context, days: Collection<DayOfWeek>): String {
        val prefix = context.getString(R.string.schedule_repeat_every)
        // Sorting follows DayOfWeek's natural order, Monday first, so {FRIDAY, MONDAY} becomes
        // "Mon, Fri" in an English locale. The short names come from the JVM default locale, not
        // from the context's configuration.
        val dayList = days
            .sorted()
            .joinToString(", ") { dayOfWeek ->
                dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault())
            }
        // The prefix and the list are joined with nothing between them, so any space has to come
        // from the resource text.
        return "$prefix$dayList"
    }
}
