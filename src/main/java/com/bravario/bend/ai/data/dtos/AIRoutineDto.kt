/*
 * Serializable routine payload whose every field defaults to null, so JSON that omits any of them
 * still decodes.
 */
package com.bravario.bend.ai.data.dtos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AIRoutineDto(
    val name: String? = null,
    val description: String? = null,
    val keywords: List<String>? = null,
    val exercises: List<AIExerciseDto>? = null,
    val totalDuration: Int? = null,

    @SerialName("messageID")
    val messageId: String? = null
)
