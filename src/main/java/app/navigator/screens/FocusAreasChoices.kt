/*
 * Argument-free route for the focus areas choices screen, carrying its title's string resource id.
 */
package app.navigator.screens

import androidx.annotation.StringRes
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bravario.bend.app.navigator.models.NewScreen.FocusAreasChoices")
object FocusAreasChoices {
    @StringRes
    val titleRes = 2131886428
}
