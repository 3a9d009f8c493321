/*
 * Lists caution areas with their label resources; toRemoteName and toCautionArea convert to and
 * from the lowercase constant name, as between LOWER_BACK and "lower_back".
 */
package onboarding2

import app.R

/** A body area to be careful with (ObteTo); nameKey is the name of its label string. */
enum class CautionArea(val label: Int, val nameKey: String) {
    NECK(R.string.caution_area_neck, "caution_area_neck"),
    SHOULDERS(R.string.caution_area_shoulders, "caution_area_shoulders"),
    WRISTS(R.string.caution_area_wrists, "caution_area_wrists"),
    LOWER_BACK(R.string.caution_area_lower_back, "caution_area_lower_back"),
    HIPS(R.string.caution_area_hips, "caution_area_hips"),
    KNEES(R.string.caution_area_knees, "caution_area_knees"),
    ANKLES(R.string.caution_area_ankles, "caution_area_ankles");

    fun toRemoteName(): String = name.lowercase()

    companion object {
        // Uppercases the name before valueOf, so any case is accepted, but an unknown name throws
        // IllegalArgumentException.
        fun toCautionArea(remoteName: String): CautionArea = valueOf(remoteName.uppercase())
    }
}
