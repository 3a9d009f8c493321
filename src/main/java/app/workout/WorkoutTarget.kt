/*
 * Derives group and body-part ids from enum ordinals, so reordering or inserting constants changes
 * the ids the route carries; PLANKS is 5.
 */
package app.workout

import onboarding2.BodyPart

/** The browse-by-category groups; id is the group's id in the browse route. */
enum class WorkoutTarget {
    TARGETED, POSTURE, RELAX_UNWIND, OFFICE, PRE_POST_WORKOUT, PLANKS, STRENGTH;

    val id: Long get() = ordinal.toLong()
}

/** A browse-by-area group's id in the browse route. */
val BodyPart.id: Long get() = ordinal.toLong()
