/*
 * Navigation route without arguments, identified only by its fixed serial name.
 */
package app.navigator.screens

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bravario.bend.app.navigator.models.NewScreen.ContactSupport")
object ContactSupport
