/*
 * Navigation route with no arguments, identified only by its serial name.
 */
package app.navigator.screens

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bravario.bend.app.navigator.models.NewScreen.Gift")
object Gift
