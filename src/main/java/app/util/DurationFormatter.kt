/*
 * Formats milliseconds as whole minutes, rounded down: 90000 ms gives "1 min".
 */
package app.util

/** A routine's length for display, e.g. 600000 ms as "10 min". */
object DurationFormatter {
    fun format(millis: Long): String = "${millis / 60_000} min"
}
