/*
 * Builds a shuffled list of recommended routines from the user's focus body parts and experience
 * level. Three fixed maps give routine keys per body part for each level, and each key is resolved
 * through RoutineRepository.getRoutine, whose result may be null. Tech Neck is always requested
 * first, filler routines are requested when few resolve, and any null is reported to analytics
 * before duplicates and nulls are dropped.
 */
package routines2

import app.analytics.Analytics
import app.analytics.trackEvent
import app.routine4.Routine
import app.routines2.RoutineKey
import app.routines2.RoutineRepository
import onboarding2.BodyPart
import onboarding2.Experience

object RoutineRecommender {

    const val MAX_SIZE = 8

    /**
     * POSTURE maps to two keys and every other body part to one.
     */
    private val beginnerRoutines: Map<BodyPart, List<String>> = mapOf(
        BodyPart.FULL_BODY to listOf(RoutineKey.WAKE_UP.value),
        BodyPart.NECK to listOf(RoutineKey.NECK_1.value),
        BodyPart.SHOULDERS to listOf(RoutineKey.SHOULDERS_1.value),
        BodyPart.LOWER_BACK to listOf(RoutineKey.LOWER_BACK_1.value),
        BodyPart.HIPS to listOf(RoutineKey.HIPS_1.value),
        BodyPart.HAMSTRINGS to listOf(RoutineKey.HAMSTRINGS_1.value),
        BodyPart.QUADRICEPS to listOf(RoutineKey.QUADS_1.value),
        BodyPart.POSTURE to listOf(RoutineKey.TECH_NECK.value, RoutineKey.PELVIC_TILT.value),
    )

    private val intermediateRoutines: Map<BodyPart, List<String>> = mapOf(
        BodyPart.FULL_BODY to listOf(RoutineKey.FULL_BODY.value),
        BodyPart.NECK to listOf(RoutineKey.NECK_2.value),
        BodyPart.SHOULDERS to listOf(RoutineKey.SHOULDERS_2.value),
        BodyPart.LOWER_BACK to listOf(RoutineKey.LOWER_BACK_2.value),
        BodyPart.HIPS to listOf(RoutineKey.HIPS_2.value),
        BodyPart.HAMSTRINGS to listOf(RoutineKey.HAMSTRINGS_2.value),
        BodyPart.QUADRICEPS to listOf(RoutineKey.QUADS_2.value),
        BodyPart.POSTURE to listOf(RoutineKey.TECH_NECK.value, RoutineKey.PELVIC_TILT.value),
    )

    /**
     * The POSTURE entry is the same in all three maps.
     */
    private val expertRoutines: Map<BodyPart, List<String>> = mapOf(
        BodyPart.FULL_BODY to listOf(RoutineKey.EXPERT.value),
        BodyPart.NECK to listOf(RoutineKey.NECK_3.value),
        BodyPart.SHOULDERS to listOf(RoutineKey.SHOULDERS_3.value),
        BodyPart.LOWER_BACK to listOf(RoutineKey.LOWER_BACK_3.value),
        BodyPart.HIPS to listOf(RoutineKey.HIPS_3.value),
        BodyPart.HAMSTRINGS to listOf(RoutineKey.HAMSTRINGS_3.value),
        BodyPart.QUADRICEPS to listOf(RoutineKey.QUADS_3.value),
        BodyPart.POSTURE to listOf(RoutineKey.TECH_NECK.value, RoutineKey.PELVIC_TILT.value),
    )


    /**
     * Focus parts absent from the chosen map add nothing, and a body part listed twice adds its
     * routines twice until distinct() removes the copies.
     */
    fun recommend(
        focusParts: List<BodyPart>,
        experience: Experience
    ): List<Routine> {
        // Nullable so unresolved keys stay in the list until the analytics check below has seen
        // them.
        val routines = mutableListOf<Routine?>()

        // Base routine for all users
        routines.add(RoutineRepository.getRoutine(RoutineKey.TECH_NECK.value))

        // Get recommendations based on focus parts and experience
        for (focus in focusParts) {
            when (experience) {
                Experience.BEGINNER -> {
                    // For a beginner focusing on NECK and POSTURE this adds NECK_1, TECH_NECK and
                    // PELVIC_TILT after the base TECH_NECK, four entries with one duplicate.
                    beginnerRoutines[focus]?.forEach {
                        val routine = RoutineRepository.getRoutine(it)
                        routines.add(routine)
                    }
                }

                Experience.INTERMEDIATE -> {
                    intermediateRoutines[focus]?.forEach {
                        val routine = RoutineRepository.getRoutine(it)
                        routines.add(routine)
                    }
                }

                Experience.EXPERT -> {
                    expertRoutines[focus]?.forEach {
                        val routine = RoutineRepository.getRoutine(it)
                        routines.add(routine)
                    }
                }
            }
        }

        // Add a few more if there are not enough
        if (routines.filterNotNull().size <= 3) {
            routines.add(RoutineRepository.getRoutine(RoutineKey.DESK_STRETCH.value))
            routines.add(RoutineRepository.getRoutine(RoutineKey.SLEEP.value))

            // Add Wake Up to Beginners
            if (experience == Experience.BEGINNER)
                routines.add(RoutineRepository.getRoutine(RoutineKey.WAKE_UP.value))

            // Add Full Body to Intermediate and Expert users
            if (experience == Experience.INTERMEDIATE || experience == Experience.EXPERT)
                routines.add(RoutineRepository.getRoutine(RoutineKey.FULL_BODY.value))
        }

        // Check for nulls
        if (routines.any { it == null })
            // One event is sent however many nulls the list holds.
            Analytics.getInstance().trackEvent("Recommended routines list contains null values")

        // Shuffle the list
        routines.shuffle()

        // distinct() keeps the first copy of each routine in the shuffled order and collapses the
        // nulls into one, which filterNotNull then removes.
        return routines.distinct().filterNotNull()
    }
}
