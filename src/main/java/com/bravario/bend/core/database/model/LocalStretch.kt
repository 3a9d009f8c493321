/*
 * Holds a stretch record for kotlinx serialization, with snake_case keys for two of its fields.
 */
package com.bravario.bend.core.database.model

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The opt-in enables EncodeDefault, so encoding writes fields even at their defaults, such as
 * 30000 and 1f.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class LocalStretch(
    @EncodeDefault val id: Long = 0,
    @EncodeDefault @SerialName("duration_setter") val durationSetter: Long = 30000,
    @EncodeDefault
    @SerialName("multiplier")
    val multiplier: Float = 1f
)
