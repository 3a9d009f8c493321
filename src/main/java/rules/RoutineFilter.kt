package rules

import app.routine4.Routine
import app.routines2.RoutineKey
import app.routines2.RoutineRepository
import onboarding2.BodyPart
import onboarding2.Experience

/** The routines recommended for the chosen focus parts at the user's level (1, 2 or 3). */
object RoutineFilter {
    fun filter(focusParts: List<BodyPart>, experience: Experience): List<Routine> {
        val level = experience.ordinal + 1
        val keys = focusParts.map { part ->
            when (part) {
                BodyPart.FULL_BODY -> RoutineKey.FULL_BODY
                BodyPart.POSTURE -> RoutineKey.POSTURE_RESET
                BodyPart.QUADRICEPS -> RoutineKey.valueOf("QUADS_$level")
                else -> RoutineKey.valueOf("${part.name}_$level")
            }
        }
        return RoutineRepository.getRoutinesByIds(*keys.distinct().map { it.id }.toTypedArray())
    }
}
