/*
 * Navigation route without arguments whose label getter returns a shared title string resource ID.
 */
package app.navigator.screens

import com.bravario.bend.R
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bravario.bend.app.navigator.models.NewScreen.ObteToChoices")
object ObteToChoices {
    val labelResId: Int
        get() = R.string.common_strings_title
}
