/*
 * Each key is the constant name in lowercase, so LOWER_BACK has "lower_back", and fromKey reverses
 * that lookup.
 */
package onboarding2

import app.R

/** A focus part chosen in onboarding; key is the name stored remotely. */
enum class BodyPart(val label: Int, val key: String) {
    FULL_BODY(R.string.body_part_full_body, "full_body"),
    SHOULDERS(R.string.body_part_shoulders, "shoulders"),
    QUADRICEPS(R.string.body_part_quadriceps, "quadriceps"),
    NECK(R.string.body_part_neck, "neck"),
    LOWER_BACK(R.string.body_part_lower_back, "lower_back"),
    HIPS(R.string.body_part_hips, "hips"),
    HAMSTRINGS(R.string.body_part_hamstrings, "hamstrings"),
    POSTURE(R.string.body_part_posture, "posture"),
    UPPER_BODY(R.string.body_part_upper_body, "upper_body"),
    LOWER_BODY(R.string.body_part_lower_body, "lower_body"),
    CORE(R.string.body_part_core, "core"),
    CHEST(R.string.body_part_chest, "chest");

    companion object {
        /**
         * Matches keys exactly, case included, and returns null rather than throwing for an
         * unknown key, so "Neck" gives null.
         */
        fun fromKey(key: String): BodyPart? = entries.firstOrNull { it.key == key }
    }
}
