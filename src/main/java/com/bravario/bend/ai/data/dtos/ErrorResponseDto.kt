/*
 * Serializable error body pairing an integer code with a message string.
 */
package com.bravario.bend.ai.data.dtos

import kotlinx.serialization.Serializable

@Serializable
data class ErrorResponseDto(
    val code: Int,
    val message: String,
)
