package app.animation

/**
 * How a stretch's images are cycled while it plays (see `app.animation2.CountdownTimer.start`).
 */
enum class AnimationPattern { LOOP, INVERSE_LOOP, ZIG_ZAG, STATIC }
