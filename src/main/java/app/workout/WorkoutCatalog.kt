/*
 * Builds fixed catalogs of routine groups, one keyed by BodyPart ids and one by WorkoutTarget ids,
 * plus a flat starter list of routines. Every routine is resolved by string id through
 * findRoutines, which hands the ids straight to RoutineRepository.getRoutinesByIds, so which
 * routines come back, in what order and what happens to an unknown id are decided there. The two
 * group lists are top-level vals, so their lookups run once, when this file's properties are first
 * initialized, and later repository changes do not reach them. starterRoutines is a getter instead
 * and repeats its lookup on every access.
 */
package app.workout

import com.bravario.bend.R
import app.routines2.RoutineKey
import app.routine4.Routine
import app.routines2.RoutineRepository
import onboarding2.BodyPart

/**
 * Ten body-part groups, each holding a Long id taken from BodyPart, a display title, a map from
 * section label to routines, and a drawable resource for its icon. Hips and Lower Back are split
 * into two labelled sections (7 and 3 routines, then 6 and 2); the other eight hold one section
 * under an empty-string key. mapOf keeps insertion order, so sections come out in the order
 * written, and a label repeated within one group would keep only the last list. Routines such as
 * NECK_1 and HIPS_1 also appear in starterRoutines, where they are looked up again separately.
 */
val bodyPartGroups: List<WorkoutGroup> =
    listOf(
        WorkoutGroup(
            BodyPart.HIPS.id,
            "Hips",
            mapOf(
                "Flexibility" to findRoutines(
                    RoutineKey.HIPS_1.id,
                    RoutineKey.HIPS_2.id,
                    RoutineKey.HIPS_3.id,
                    RoutineKey.HIPS_4.id,
                    RoutineKey.HIPS_5.id,
                    RoutineKey.HIPS_6.id,
                    RoutineKey.HIPS_7.id
                ),
                "Long Hold" to findRoutines(
                    RoutineKey.LONG_HIPS_1.id,
                    RoutineKey.LONG_HIPS_2.id,
                    RoutineKey.LONG_HIPS_3.id
                )
            ),
            R.drawable.ic_hips
        ),
        WorkoutGroup(
            BodyPart.SHOULDERS.id,
            "Shoulders",
            mapOf(
                "" to findRoutines(
                    RoutineKey.SHOULDERS_1.id,
                    RoutineKey.SHOULDERS_2.id,
                    RoutineKey.SHOULDERS_3.id
                )
            ),
            R.drawable.ic_shoulders
        ),
        WorkoutGroup(
            BodyPart.LOWER_BACK.id,
            "Lower Back",
            mapOf(
                "Flexibility" to findRoutines(
                    RoutineKey.LOWER_BACK_1.id,
                    RoutineKey.LOWER_BACK_2.id,
                    RoutineKey.LOWER_BACK_3.id,
                    RoutineKey.LOWER_BACK_4.id,
                    RoutineKey.LOWER_BACK_5.id,
                    RoutineKey.LOWER_BACK_6.id
                ),
                "Hybrid" to findRoutines(
                    RoutineKey.LOWER_BACK_HYBRID_1.id,
                    RoutineKey.LOWER_BACK_HYBRID_2.id
                )
            ),
            R.drawable.ic_lowerback
        ),
        WorkoutGroup(
            BodyPart.NECK.id,
            "Neck",
            mapOf(
                "" to findRoutines(
                    RoutineKey.NECK_1.id,
                    RoutineKey.NECK_2.id,
                    RoutineKey.NECK_3.id,
                    RoutineKey.NECK_4.id,
                    RoutineKey.NECK_5.id
                )
            ),
            R.drawable.ic_neck
        ),
        WorkoutGroup(
            BodyPart.HAMSTRINGS.id,
            "Hamstrings",
            mapOf(
                "" to findRoutines(
                    RoutineKey.HAMSTRINGS_1.id,
                    RoutineKey.HAMSTRINGS_2.id,
                    RoutineKey.HAMSTRINGS_3.id
                )
            ),
            R.drawable.ic_hamstrings
        ),
        WorkoutGroup(
            BodyPart.QUADRICEPS.id,
            "Quadriceps",
            mapOf(
                "" to findRoutines(
                    RoutineKey.QUADS_1.id,
                    RoutineKey.QUADS_2.id,
                    RoutineKey.QUADS_3.id
                )
            ),
            R.drawable.ic_quvadricep
        ),
        WorkoutGroup(
            BodyPart.CHEST.id,
            "Chest",
            mapOf(
                "" to findRoutines(
                    RoutineKey.CHEST_1.id,
                    RoutineKey.CHEST_2.id,
                    RoutineKey.CHEST_3.id
                )
            ),
            R.drawable.ic_chest
        ),
        WorkoutGroup(
            BodyPart.UPPER_BODY.id,
            "Upper Body",
            mapOf(
                "" to findRoutines(
                    RoutineKey.UPPER_BODY_1.id,
                    RoutineKey.UPPER_BODY_2.id,
                    RoutineKey.UPPER_BODY_3.id
                )
            ),
            R.drawable.ic_upper_body
        ),
        WorkoutGroup(
            BodyPart.LOWER_BODY.id,
            "Lower Body",
            mapOf(
                "" to findRoutines(
                    RoutineKey.LOWER_BODY_1.id,
                    RoutineKey.LOWER_BODY_2.id,
                    RoutineKey.LOWER_BODY_3.id
                )
            ),
            R.drawable.ic_legs
        ),
        WorkoutGroup(
            BodyPart.CORE.id,
            "Core",
            mapOf(
                "" to findRoutines(
                    RoutineKey.CORE_1.id,
                    RoutineKey.CORE_2.id,
                    RoutineKey.CORE_3.id
                )
            ),
            R.drawable.ic_abs
        )
    )

/**
 * Seven more groups whose ids come from WorkoutTarget rather than BodyPart, so the two lists draw
 * ids from separate enums and nothing here keeps their numbers from overlapping. Every group has a
 * single section under the empty-string key, with sizes from three routines (Relax & Unwind, At
 * The Office, Pre & Post Workout) up to seven (Strength). This list is built in the same one-time
 * initialization as bodyPartGroups. Several routines here, such as TECH_NECK, SLEEP and PLANKS_I,
 * recur in starterRoutines.
 */
val targetedGroups: List<WorkoutGroup> =
    listOf(
        WorkoutGroup(
            WorkoutTarget.TARGETED.id,
            "Targeted",
            mapOf(
                "" to findRoutines(
                    RoutineKey.HIPS.id,
                    RoutineKey.HAMSTRINGS.id,
                    RoutineKey.LOWER_BACK.id,
                    RoutineKey.SPLITS.id,
                    RoutineKey.SHOULDERS.id,
                    RoutineKey.TWISTS__WRISTS.id
                )
            ),
            R.drawable.ic_targeted
        ),
        WorkoutGroup(
            WorkoutTarget.POSTURE.id,
            "Posture",
            mapOf(
                "" to findRoutines(
                    RoutineKey.TECH_NECK.id,
                    RoutineKey.PELVIC_TILT.id,
                    RoutineKey.POSTURE_STABILIZER.id,
                    RoutineKey.POSTURE_POWER.id
                )
            ),
            R.drawable.ic_posture
        ),
        WorkoutGroup(
            WorkoutTarget.RELAX_UNWIND.id,
            "Relax & Unwind",
            mapOf(
                "" to findRoutines(
                    RoutineKey.SLEEP.id,
                    RoutineKey.DETOX.id,
                    RoutineKey.DEEP_RELAX.id
                )
            ),
            R.drawable.ic_relax
        ),
        WorkoutGroup(
            WorkoutTarget.OFFICE.id,
            "At The Office",
            mapOf(
                "" to findRoutines(
                    RoutineKey.POSTURE_RESET.id,
                    RoutineKey.DESK_STRETCH.id,
                    RoutineKey.STANDING_DESK.id
                )
            ),
            R.drawable.ic_office
        ),
        WorkoutGroup(
            WorkoutTarget.PRE_POST_WORKOUT.id,
            "Pre & Post Workout",
            mapOf(
                "" to findRoutines(
                    RoutineKey.WARM_UP.id,
                    RoutineKey.POST_RUN.id,
                    RoutineKey.COOL_DOWN.id
                )
            ),
            R.drawable.ic_pre_post_workout
        ),
        WorkoutGroup(
            WorkoutTarget.PLANKS.id,
            "Planks",
            mapOf(
                "" to findRoutines(
                    RoutineKey.PLANKS_I.id,
                    RoutineKey.PLANKS_II.id,
                    RoutineKey.PLANKS_III.id,
                    RoutineKey.PLANKS_IV.id
                )
            ),
            R.drawable.ic_planks
        ),
        WorkoutGroup(
            WorkoutTarget.STRENGTH.id,
            "Strength",
            mapOf(
                "" to findRoutines(
                    RoutineKey.CORE.id,
                    RoutineKey.ABS.id,
                    RoutineKey.SQUATS.id,
                    RoutineKey.ARMS.id,
                    RoutineKey.BACK.id,
                    RoutineKey.FULL_BODY_ISO.id,
                    RoutineKey.EXPERT_ISO.id
                )
            ),
            R.drawable.ic_strength
        )
    )

/**
 * Starter workout list, looked up anew on each access.
 */
val starterRoutines: List<Routine>
    get() = findRoutines(
        RoutineKey.WAKE_UP.id,
        RoutineKey.TECH_NECK.id,
        RoutineKey.DESK_STRETCH.id,
        RoutineKey.POSTURE_RESET.id,
        RoutineKey.SLEEP.id,
        RoutineKey.DETOX.id,
        RoutineKey.PLANKS_I.id,
        RoutineKey.NECK_1.id,
        RoutineKey.SHOULDERS_1.id,
        RoutineKey.LOWER_BACK_1.id,
        RoutineKey.HIPS_1.id,
        RoutineKey.HAMSTRINGS_1.id,
        RoutineKey.QUADS_1.id
    )

/** Looks up routines by their ids in RoutineRepository. */
fun findRoutines(vararg idsToFind: String): List<Routine> = RoutineRepository.getRoutinesByIds(*idsToFind)
