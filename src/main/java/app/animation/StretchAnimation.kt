/*
 * Maps a stretch, chosen by its title, to the animation its image should play. Known titles get a
 * LOOP or ZIG_ZAG pattern with a period set for that stretch. The periods run from 250 for jumping
 * jacks up to 3000 for cat-cow and thread the needle. Any other title logs an analytics event and
 * gets a static image with a zero period.
 */
package app.animation

import app.analytics.Analytics
import enums.StretchName
import app.routine4.Stretch
import app.analytics.logEvent

/**
 * Reads the title once and builds a new ImageAnimationType on every call; nothing is cached.
 */
fun Stretch.toImageAnimationType(): ImageAnimationType {
    val title = this.title

    // Matches on title, so a stretch whose title equals no StretchName constant takes the
    // fallback.
    return when(title){
        StretchName.TRUNK_TWIST -> ImageAnimationType(
            pattern = AnimationPattern.ZIG_ZAG,
            period = 650
        )
        StretchName.LEG_SWINGS -> ImageAnimationType(
            pattern = AnimationPattern.LOOP,
            period = 650
        )
        StretchName.KNEE_CIRCLES -> ImageAnimationType(
            pattern = AnimationPattern.LOOP,
            period = 350
        )
        StretchName.ARM_SWINGS -> ImageAnimationType(
            pattern = AnimationPattern.ZIG_ZAG,
            period = 650
        )
        StretchName.JUMPING_JACKS -> ImageAnimationType(
            pattern = AnimationPattern.ZIG_ZAG,
            period = 250
        )
        StretchName.AIR_SQUATS -> ImageAnimationType(
            pattern = AnimationPattern.LOOP,
            period = 800
        )
        StretchName.ARM_CIRCLES -> ImageAnimationType(
            pattern = AnimationPattern.LOOP,
            period = 500
        )
        StretchName.TOE_TOUCH_TWIST -> ImageAnimationType(
            pattern = AnimationPattern.ZIG_ZAG,
            period = 650
        )
        StretchName.LATERAL_LUNGE -> ImageAnimationType(
            pattern = AnimationPattern.ZIG_ZAG,
            period = 650
        )
        StretchName.KNEES_HUGS -> ImageAnimationType(
            pattern = AnimationPattern.ZIG_ZAG,
            period = 750
        )
        // CAT_COW and THREAD_THE_NEEDLE share 3000, the longest period listed.
        StretchName.CAT_COW -> ImageAnimationType(
            pattern = AnimationPattern.LOOP,
            period = 3000
        )
        StretchName.THREAD_THE_NEEDLE ->ImageAnimationType(
            pattern = AnimationPattern.LOOP,
            period = 3000
        )
        else -> {
       // The event is logged on every conversion of an unmatched title, and a STATIC pattern with
       // zero period is returned rather than an error.
       Analytics.getInstance().logEvent("stretch_image_animation_type_not_found")
       return   ImageAnimationType(
           pattern = AnimationPattern.STATIC,
           period = 0L
       )
        }
    }
}
