package enums

import kotlinx.serialization.Serializable

/** The stretches of the catalogue, by name ("trunk twist" is TRUNK_TWIST). */
@Serializable
enum class StretchName {
    TRUNK_TWIST, LEG_SWINGS, KNEE_CIRCLES, ARM_SWINGS, JUMPING_JACKS, AIR_SQUATS,
    ARM_CIRCLES, TOE_TOUCH_TWIST, LATERAL_LUNGE, KNEES_HUGS, CAT_COW, THREAD_THE_NEEDLE
}
