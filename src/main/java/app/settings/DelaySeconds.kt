/*
 * Each delay option pairs a pause in milliseconds with its label resource; titleResId returns that
 * same label.
 */
package app.settings

import app.R

/**
 * The pause before each exercise starts: the one delay setting, chosen on the delay screen and in
 * the profile, read by the workout player.
 */
enum class DelaySeconds(val millis: Long, val labelRes: Int) {
    OFF(0L, R.string.delay_off),
    SECONDS_5(5_000L, R.string.delay_seconds_5),
    SECONDS_10(10_000L, R.string.delay_seconds_10);

    val titleResId: Int get() = labelRes
}
