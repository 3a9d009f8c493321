/*
 * Serializable shape of one routine entry in the routines JSON.
 */
package app.routines3

import kotlinx.serialization.Serializable

@Serializable
data class JRoutine(
    val coverImage: String,
    val title: String,
    val stretchOrder: List<Long>,
    val id: String,
    val multiplier: List<Float>,
    val body: String,
)
