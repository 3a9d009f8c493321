/*
 * Holds one exercise entry as decoded from the routine JSON. Fields with defaults may be absent
 * from the input. Every other field must be present, and unknown keys are rejected by the default
 * Json configuration.
 */
package app.yoga

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bravario.bend.data.exercises.parsing.JExercise")
data class JExercise(
    val position: Long,
    val name: String,
    val obteTo: List<String>,
    val categories: List<String>,
    val animationIsLoop: Boolean,
    val time: Long,
    val isAnimated: Boolean,
    val conditions: List<String>? = null,
    val caution: String? = null,
    val images: List<String>,
    val categoryType: List<String>,
    val instructions: String,
    val areas: List<String>,
    val isBothSides: Boolean,
    val animationsPerSecond: Float = 0F
)
