package app.calendar

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import app.calendar2.CalendarMonth

/**
 * Delegates the LazyListLayoutInfo implementation to [info] and keeps a reference to the month it
 * belongs to.
 * @property info The wrapped item information.
 * @property month The month to which this item belongs.
 *
 */
class CalendarDay(
    private val info: LazyListLayoutInfo,
    val month: CalendarMonth,
) : LazyListLayoutInfo by info
