package app.calendar

import D.k_2
import app.calendar2.CalendarMonth

/**
 * Delegates the k_2 implementation to [info] and keeps a reference to the month it
 * belongs to.
 * @property info The wrapped item information.
 * @property month The month to which this item belongs.
 *
 */
class CalendarDay(
    private val info: k_2,
    val month: CalendarMonth,
) : k_2 by info
