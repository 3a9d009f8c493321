/*
 * Serializable error record with a numeric code, a message and optional details that default to
 * null.
 */
package com.bravario.bend.ai.data.dtos

import kotlinx.serialization.Serializable

@Serializable
data class AIErrorDto(val code: Int, val message: String, val details: String? = null)
