/*
 * Serializable response envelope: a status string plus an optional data or error payload.
 */
package com.bravario.bend.ai.data.dtos

import kotlinx.serialization.Serializable

@Serializable
data class AIResponseDto(
    val status: String,
    val data: AIResponseDataDto? = null,
    val error: AIErrorDto? = null
)
