/*
 * Lists health conditions with their label resources; each nameKey is "condition_" followed by the
 * lowercase constant name, so OSTEOPOROSIS has "condition_osteoporosis".
 */
package onboarding2

import app.R

/** A health condition or concern; nameKey is the name of its label string. */
enum class Condition(val label: Int, val nameKey: String) {
    PREGNANCY(R.string.condition_pregnancy, "condition_pregnancy"),
    HIGH_BLOOD_PRESSURE(R.string.condition_high_blood_pressure, "condition_high_blood_pressure"),
    OSTEOPOROSIS(R.string.condition_osteoporosis, "condition_osteoporosis"),
    ARTHRITIS(R.string.condition_arthritis, "condition_arthritis"),
    RECENT_INJURY(R.string.condition_recent_injury, "condition_recent_injury");
}
