package calendar

import app.calendar2.CalendarDay
import app.calendar2.CalendarMonth
import app.calendar2.DayType
import calendar2.firstDay
import calendar2.nextMonth
import calendar2.previousMonth
import calendar2.yearMonth
import java.time.LocalDate
import java.time.YearMonth

/**
 *
 * @property inDays Number of days before the first day of the month to fill the first week
 * @property outDays Number of days after the last day of the month to fill the last week
 */
data class MonthData(
    val month: YearMonth,
    val inDays: Int,
    val outDays: Int,
) {
    /**
     * A 31-day month with inDays 2 and outDays 2 gives 35 cells, five rows.
     */
    val dayCount = month.lengthOfMonth() + inDays + outDays

    private val gridStart: LocalDate = month.firstDay.minusDays(inDays.toLong())

    /**
     * Rows hold 7 days only when dayCount is a multiple of 7; otherwise the last row is shorter.
     */
    val weekIndices: List<List<Int>> = (0 until dayCount).chunked(7)

    private val previousMonth = month.previousMonth
    private val nextMonth = month.nextMonth

    val dayGrid = CalendarMonth(
        yearMonth = month,
        weekDays = weekIndices.map { it.map(::dayAt) },
    )

    private fun dayAt(index: Int): CalendarDay {
        val date = gridStart.plusDays(index.toLong())
        val dateMonth = date.yearMonth
        // Each cell must fall in this month or the one on either side, so an inDays or outDays
        // longer than the neighbouring month throws.
        val type = when {
            dateMonth == month -> DayType.MonthDate
            dateMonth == previousMonth -> DayType.InDate
            dateMonth == nextMonth -> DayType.OutDate
            else -> throw IllegalArgumentException("Invalid date: $date in month: $month")
        }
        return CalendarDay(date, type)
    }

}
