/*
 * Each daily moment carries a fixed suggested time, 09:00 for morning, 14:00 for afternoon and
 * 20:00 for evening, along with a label resource for display.
 */
package onboarding2

import app.R
import java.time.LocalTime

/** The moment of the day the user wants to stretch, with the reminder time it suggests. */
enum class ConditionType(val labelRes: Int, val time: LocalTime) {
    MORNING(R.string.daily_moment_morning, LocalTime.of(9, 0)),
    AFTERNOON(R.string.daily_moment_afternoon, LocalTime.of(14, 0)),
    EVENING(R.string.daily_moment_evening, LocalTime.of(20, 0));
}
