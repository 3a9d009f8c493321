/*
 * A stateless formatting helper with one pure function.
 */
package app.format

import java.util.Locale

/** Formats a duration in milliseconds as minutes and seconds, rounding seconds up: 61000 gives "1:01". */
object TimeFormatter {
    fun formatDuration(millis: Long): String {
        // Negative input clamps to 0, and adding 999 rounds up: 1 ms shows as 0:01.
        val seconds = (millis.coerceAtLeast(0L) + 999) / 1000
        return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60)
    }
}
