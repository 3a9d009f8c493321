/*
 * Navigation route object with no arguments, matched purely by its serial name.
 */
package app.navigator.screens

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bravario.bend.app.navigator.models.NewScreen.Testing")
object Testing
