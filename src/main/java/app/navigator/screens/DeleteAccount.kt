package app.navigator.screens

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Object route with no arguments, so one instance serves every navigation.
 */
@Serializable
@SerialName("com.bravario.bend.app.navigator.models.NewScreen.DeleteAccount")
object DeleteAccount {
    // String resource id of the screen title.
    val titleRes = 2131886279
}
