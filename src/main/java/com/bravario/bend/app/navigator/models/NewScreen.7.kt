package com.bravario.bend.app.navigator.models

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavType
import androidx.navigation.toRoute
import com.bravario.bend.R
import com.bravario.bend.app.navigator.navigation_models.AnalyticsNavModel
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Typed navigation routes; each SerialName fixes the route name, so renaming one breaks routes
 * already saved in the back stack or built by deep links.
 */
@Serializable
sealed class NewScreen {

    // -------- Nested Screen Classes --------

    @Serializable
    @SerialName("AddRoutine")
    object AddRoutine : NewScreen()

    @Serializable
    @SerialName("EditRoutine")
    data class EditRoutine(
        val id: String
    ) : NewScreen()

    @Serializable
    @SerialName("ForgotPassword")
    data class ForgotPassword(
        val prefillEmail: String? = null
    ) : NewScreen()

    /**
     * fromExplore and analytics have defaults, so callers may navigate with only routineId.
     */
    @Serializable
    @SerialName("Routine")
    data class Routine(
        val routineId: String,
        val fromExplore: Boolean = false,
        val analytics: AnalyticsNavModel? = null
    ) : NewScreen() {
        companion object {
            // Navigation types for the route's non-primitive arguments.
            val typeMap: Map<KType, NavType<*>> =
                mapOf(typeOf<AnalyticsNavModel?>() to AnalyticsNavModel.navType)

            /**
             * toRoute rebuilds the route from saved arguments and needs the same typeMap the
             * destination was registered with, or the AnalyticsNavModel argument cannot be
             * decoded.
             */
            fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): Routine =
                savedStateHandle.toRoute<Routine>(typeMap)
        }
    }

    @Serializable
    @SerialName("Profile")
    data object Profile : NewScreen() {
        val title: Int = R.string.title_profile
    }

    @Serializable
    @SerialName("ResetPassword")
    data object ResetPassword : NewScreen() {
        val title: Int = R.string.title_reset_password
    }

    /**
     * Routes opened from deep links; tokenHash and refreshToken arrive as required route
     * arguments, so a link without them does not match this destination.
     */
    @Serializable
    @SerialName("DeepLinkReset")
    data class DeepLinkReset(
        val tokenHash: String,
        val type: String = "recovery"
    ) : NewScreen()

    @Serializable
    @SerialName("DeepLinkAuth")
    data class DeepLinkAuth(
        val refreshToken: String
    ) : NewScreen()

    @Serializable
    @SerialName("Share")
    data object Share : NewScreen()

    @Serializable
    @SerialName("ContactForm")
    object ContactForm : NewScreen()

    @Serializable
    @SerialName("ReminderNotification")
    data object ReminderNotification : NewScreen()

    @Serializable
    @SerialName("ReferralCode")
    data class ReferralCode(
        val launchScreen: String
    ) : NewScreen() {
        companion object {
            val title = R.string.subtitle_referral_code
        }
    }
}
