package com.bravario.bend.data.exercises.parsing

import kotlinx.serialization.Serializable

/**
 * Serializable exercise entry as parsed from the exercise data; optional fields default to null.
 */
@Serializable
data class JExercise(
    val id: Long,
    val name: String,
    val alternateNames: String? = null,
    val yogaName: String? = null,
    val images: String,
    val displayImage: String,
    val animationStartImage: String? = null,
    val difficulty: String,
    val types: String,
    val positions: String,
    val areas: String,
    val obteTo: String? = null,
    val conditions: String? = null,
    val isBothSides: String,
    val isAnimated: String,
    val animationIsLoop: String,
    val animationsPerSecond: Float? = null,
    val time: Long,
    val instructions: String,
    val tips: String? = null,
    val modifications: String? = null
)
