/*
 * Holds one routine's decoded fields, each property read from the key with the same name.
 */
package com.bravario.bend.data.routines.parsing

import kotlinx.serialization.Serializable

/**
 * No property has a default value, so decoding fails if any key is missing.
 */
@Serializable
data class JRoutine(
    val coverImage: String,
    val title: String,
    val stretchOrder: List<Long>,
    val id: String,
    val multiplier: List<Float>,
    val body: String,
    val isDurationRoundedDown: Boolean,

)
