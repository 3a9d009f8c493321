package app.calendar

import app.calendar2.OutDateStyle
import java.time.DayOfWeek

/**
 * Data class to hold information for the calendar.
 *
 * @param indexCount The number of indexes.
 * @param firstDayOfWeek The first day of the week, if set.
 * @param outDateStyle The out-date style, if set.
 */
data class CalendarInfo(
    val indexCount: Int,
    val firstDayOfWeek: DayOfWeek? = null,
    val outDateStyle: OutDateStyle? = null
)
