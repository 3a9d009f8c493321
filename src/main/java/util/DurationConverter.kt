/*
 * Converts milliseconds to whole minutes, truncating: 119999 ms gives 1.
 */
package util

/** Converts durations given in milliseconds. */
object DurationConverter {
    fun toMinutes(millis: Long): Int = (millis / 60_000).toInt()
}
