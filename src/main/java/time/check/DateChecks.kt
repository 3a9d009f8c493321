/*
 * Extension checks that compare a date or date-time with today's date, read afresh on each call
 * from the system clock's default zone.
 */
package time.check

import java.time.LocalDate
import java.time.LocalDateTime
import app.analytics.Logger

object DateChecks {
    fun LocalDate.isFutureDate(): Boolean {
        // Strictly later than today, so today itself gives false.
        return this > LocalDate.now()
    }

    fun LocalDateTime.isToday(): Boolean {
        Logger.debug("this.toLocalDate() == LocalDate.now() = ${toLocalDate()}, ${LocalDate.now()}")
        return toLocalDate() == LocalDate.now()
    }
}
