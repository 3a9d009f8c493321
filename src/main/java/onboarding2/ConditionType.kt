package onboarding2

import app.R

/** The moment of the day the user wants to stretch. */
enum class ConditionType(val labelRes: Int) {
    MORNING(R.string.daily_moment_morning),
    AFTERNOON(R.string.daily_moment_afternoon),
    EVENING(R.string.daily_moment_evening);
}
