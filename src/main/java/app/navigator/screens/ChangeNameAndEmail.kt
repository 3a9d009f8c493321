/*
 * Navigation route without arguments that also exposes the string resource ID for its settings
 * label.
 */
package app.navigator.screens

import com.bravario.bend.R
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bravario.bend.app.navigator.models.NewScreen.ChangeNameAndEmail")
object ChangeNameAndEmail {
    val labelResId: Int
        get() = R.string.settings_change_name_and_email
}
