package app.yoga

import com.bravario.bend.R

/**
 * Instruction text of each stretch, by the key that raw/exercises_data gives.
 */
val instructions: Map<String, Int> = mapOf(
    "trunk_twist" to R.string.instructions_trunk_twist,
    "leg_swings" to R.string.instructions_leg_swings,
    "knee_circles" to R.string.instructions_knee_circles,
    "arm_swings" to R.string.instructions_arm_swings,
    "jumping_jacks" to R.string.instructions_jumping_jacks,
    "air_squats" to R.string.instructions_air_squats,
    "arm_circles" to R.string.instructions_arm_circles,
    "toe_touch_twist" to R.string.instructions_toe_touch_twist,
    "lateral_lunge" to R.string.instructions_lateral_lunge,
    "knees_hugs" to R.string.instructions_knees_hugs,
    "cat_cow" to R.string.instructions_cat_cow,
    "thread_the_needle" to R.string.instructions_thread_the_needle
)
