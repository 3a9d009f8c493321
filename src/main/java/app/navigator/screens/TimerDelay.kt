/*
 * Navigation route without arguments that exposes the timer delay string resource ID as its label.
 */
package app.navigator.screens

import com.bravario.bend.R
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bravario.bend.app.navigator.models.NewScreen.TimerDelay")
object TimerDelay {
    val labelResId: Int
        get() = R.string.timer_screen_delay
}
