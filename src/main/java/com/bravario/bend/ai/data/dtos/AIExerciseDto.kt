/*
 * Serializable exercise entry whose bendId property maps to the JSON key bendID; none of its
 * fields has a default, so each is required.
 */
package com.bravario.bend.ai.data.dtos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AIExerciseDto(
    val duration: Int,
    @SerialName("bendID") val bendId: Int,
    val nameDescriptive: String,
    val rationale: String
)
