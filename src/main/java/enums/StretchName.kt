/*
 * Maps stretch constants to lowercase, space-separated names.
 */
package enums

/** A stretch of the catalogue; value is its name in the exercise data. */
enum class StretchName(val value: String) {
    TRUNK_TWIST("trunk twist"), LEG_SWINGS("leg swings"), KNEE_CIRCLES("knee circles"),
    ARM_SWINGS("arm swings"), JUMPING_JACKS("jumping jacks"), AIR_SQUATS("air squats"),
    ARM_CIRCLES("arm circles"), TOE_TOUCH_TWIST("toe touch twist"), LATERAL_LUNGE("lateral lunge"),
    KNEES_HUGS("knees hugs"), CAT_COW("cat cow"), THREAD_THE_NEEDLE("thread the needle");

    /**
     * text just returns value, so both give "cat cow" for CAT_COW.
     */
    val text: String get() = value
}
