package app.navigator.screens

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bravario.bend.app.navigator.models.NewScreen.HealthAndSafety")
object HealthAndSafety {
    // String resource id of the screen title.
    val titleRes = 2131886470
}
