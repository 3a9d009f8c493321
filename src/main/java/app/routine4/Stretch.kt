/*
 * Models one stretch exercise as a serializable value: its title, image ids, timing inputs and the
 * body parts, positions, categories, conditions and caution areas it is tagged with. The fixed
 * serial name keeps the encoded type name independent of this Kotlin package. Playback length and
 * image display are derived from the stored fields rather than stored themselves.
 */
package app.routine4

import androidx.navigation.NavType
import com.bravario.bend.core.models.StretchListNavType
import enums.BodyPosition
import onboarding2.Category
import enums.StretchName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import onboarding2.BodyPart
import onboarding2.CautionArea
import onboarding2.Condition

@Serializable
@SerialName("com.bravario.bend.core.models.Stretch")
data class Stretch(
    val id: Long = 0L,
    val title: StretchName,

    /**
     * Image ids of the stretch.
     */
    val images: Set<Int>,

    val durationSetter: Long = 30_000L, // scaled by multiplier in scaledDuration
    val multiplier: Float = 1.0f,
    val instructions: Int,
    val bodyPartsInvolved: Set<BodyPart>,
    val bodyPosition: Set<BodyPosition>,
    val category: Set<Category>,
    val conditions: Set<Condition>,
    val obteTo: Set<CautionArea>,

    /**
     * Whether the exercise is performed on both sides.
     */
    val isBothSides: Boolean = false,

    /**
     * Whether the images represent an animation.
     */
    val isAnimated: Boolean = false
) {
    /**
     * Truncates toward zero, so the default 30_000 with multiplier 1.5f gives 45000.
     */
    val scaledDuration: Long get() = (durationSetter * multiplier).toLong()

    /**
     * An animated set of three images still returns false here.
     */
    fun hasMultipleImages(): Boolean = !isAnimated && images.size > 1

    companion object {
        /**
         * Shared instance for passing stretch lists as navigation arguments.
         */
        val StretchListNavType: NavType<List<Stretch>> = StretchListNavType()
    }
}
