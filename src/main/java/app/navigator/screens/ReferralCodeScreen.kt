/*
 * A serializable route with one string argument and a fixed serial name; the companion gives the
 * title's string resource.
 */
package app.navigator.screens

import com.bravario.bend.R
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The referral code entry; [arg] is the screen it was opened from. */
@Serializable
@SerialName("com.bravario.bend.app.navigator.models.NewScreen.ReferralCodeScreen")
data class ReferralCodeScreen(val arg: String) {
    companion object {
        fun titleId(): Int = R.string.referral_code
    }
}
