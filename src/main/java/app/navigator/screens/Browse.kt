/*
 * Type-safe navigation route whose group type and numeric group ID become route arguments.
 */
package app.navigator.screens

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bravario.bend.app.navigator.models.NewScreen.Browse")
data class Browse(val groupType: String, val groupId: Long)
