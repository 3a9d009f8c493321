package app.animation

/** How a stretch's images follow one another. */
enum class AnimationPattern { LOOP, INVERSE_LOOP, ZIG_ZAG, STATIC }
