/*
 * Describes one stretch exercise as a serializable value: resource ids for its name, images,
 * instructions, tips and modifications, plus tag sets for filtering and a timing that is derived
 * from a base time and a multiplier. The companion holds NavType converters so that stretches can
 * be passed as navigation arguments.
 */
package com.bravario.bend.core.models

import androidx.navigation.NavType
import com.bravario.bend.data.enums.BodyParts
import com.bravario.bend.data.enums.BodyPosition
import com.bravario.bend.data.enums.Category
import com.bravario.bend.data.models.Difficulty
import com.bravario.bend.data.onboarding.ObteTo
import com.bravario.bend.data.onboarding.ConditionsAndConcerns
import kotlinx.serialization.Serializable

@Serializable
data class Stretch(
    val id: Long = 0,
    val nameRes: Int,
    val alternateNames: List<String> = emptyList(),
    val yogaNames: List<String> = emptyList(),
    val images: Set<Int>,
    val displayImage: Int,
    val durationSetter: Long = 30 * 1000,
    val multiplier: Float = 1f,
    val instructions: Int,
    val types: Set<Category>,
    val positions: Set<BodyPosition>,
    val areas: Set<BodyParts>,
    val conditions: Set<ConditionsAndConcerns>,
    val obteTo: Set<ObteTo>,
    val isBothSides: Boolean = false,
    val isAnimated: Boolean = false,
    val animationStartImage: Int? = null,
    val difficulty: Difficulty,
    val tips: Int?,
    val modifications: Int?
) {

    /**
     * Scales the base time by the multiplier and truncates toward zero. With the defaults, 30000
     * ms × 1.0 gives 30000 ms; a multiplier of 1.5 gives 45000 ms.
     */
    val duration: Long
        get() = (durationSetter * multiplier).toLong()

    val getAnimationStartImageIndex: Int?
        get() {
            // Copies the set to a list to find the position of animationStartImage in the set's
            // iteration order. When animationStartImage is null or is not among the images,
            // indexOfFirst gives -1 and the getter returns null.
            val indexes =  images.toList().indexOfFirst { it == animationStartImage}
            if (indexes >= 0) return indexes
            else return null
        }

    // True for a non-animated stretch that has more than one image
    val hasAsymmetricalSides: Boolean
        get() = !isAnimated && images.size > 1

    companion object {
         private val StretchNavType: NavType<Stretch> = StretchNavType()
         val StretchListNavType: NavType<List<Stretch>> = StretchListNavType()
    }
}
