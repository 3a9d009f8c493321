/*
 * Serializable per-stretch settings kept inside a routine; the SerialName keys fix the stored
 * field names even if the properties are renamed.
 */
package app.data.local

import enums.StretchName

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LocalStretch(
    @SerialName("id") val id: Long = 0L,
    @SerialName("title") val title: StretchName? = null,
    @SerialName("duration_setter") val durationSetter: Long = 30_000L,
    @SerialName("multiplier") val multiplier: Float = 1f,
)
