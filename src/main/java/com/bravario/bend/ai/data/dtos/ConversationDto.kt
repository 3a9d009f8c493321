/*
 * Serializable conversation record whose insertedAt and updatedAt values stay plain strings, not
 * parsed.
 */
package com.bravario.bend.ai.data.dtos

import kotlinx.serialization.Serializable

@Serializable
data class ConversationDto(
    val id: String,
    val name: String,
    val insertedAt: String,
    val updatedAt: String,
)
