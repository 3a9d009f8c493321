/*
 * Serializable wrapper that nests exactly one ConversationDto under a data field.
 */
package com.bravario.bend.ai.data.dtos

import kotlinx.serialization.Serializable

@Serializable
data class ConversationResponseDto(
    val data: ConversationDto,
)
