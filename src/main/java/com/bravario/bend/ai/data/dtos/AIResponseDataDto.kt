/*
 * Serializable response holder where the raw response text and the parsed routine may each be
 * missing, defaulting to null.
 */
package com.bravario.bend.ai.data.dtos

import kotlinx.serialization.Serializable

@Serializable
data class AIResponseDataDto(val rawResponse: String? = null, val routine: AIRoutineDto? = null)
