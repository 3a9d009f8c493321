/*
 * Navigation route without arguments that exposes the change-password string resource ID as its
 * label.
 */
package app.navigator.screens

import com.bravario.bend.R
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bravario.bend.app.navigator.models.NewScreen.ChangePassword")
object ChangePassword {
    val labelResId: Int
        get() = R.string.settings_change_password
}
