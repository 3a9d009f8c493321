/*
 * Pairs an animation pattern with the period its image plays at.
 */
package app.animation

data class ImageAnimationType(
    val pattern: AnimationPattern,
    val period: Long
)
