/*
 * Links each text key that the routine data uses to its compiled string resource, so the data
 * names texts by key and the resource id is found at run time.
 */
package app.routines3

import com.bravario.bend.R

/**
 * Description text of each routine, by the key that raw/routines_data gives.
 */
object StringResources {
    /**
     * Builds a new map on every call, so callers that look up often should keep the result. A key
     * with no entry, including one that differs only in case such as "routine_body_Hips", gives
     * null from get, which the caller must handle; a new key in the data needs its entry added
     * here.
     */
    fun getResourceIds(): Map<String, Int> = mapOf(
        "routine_body_hips" to R.string.routine_body_hips,
        "routine_body_shoulders" to R.string.routine_body_shoulders,
        "routine_body_lower_back" to R.string.routine_body_lower_back,
        "routine_body_neck" to R.string.routine_body_neck,
        "routine_body_hamstrings" to R.string.routine_body_hamstrings,
        "routine_body_quads" to R.string.routine_body_quads,
        "routine_body_chest" to R.string.routine_body_chest,
        "routine_body_upper_body" to R.string.routine_body_upper_body,
        "routine_body_lower_body" to R.string.routine_body_lower_body,
        "routine_body_core" to R.string.routine_body_core,
        "routine_body_splits" to R.string.routine_body_splits,
        "routine_body_twists_wrists" to R.string.routine_body_twists_wrists,
        "routine_body_posture" to R.string.routine_body_posture,
        "routine_body_relax" to R.string.routine_body_relax,
        "routine_body_office" to R.string.routine_body_office,
        "routine_body_workout" to R.string.routine_body_workout,
        "routine_body_planks" to R.string.routine_body_planks,
        "routine_body_strength" to R.string.routine_body_strength,
        "routine_body_wake_up" to R.string.routine_body_wake_up,
        "routine_body_full_body" to R.string.routine_body_full_body,
        "routine_body_expert" to R.string.routine_body_expert
    )
}
