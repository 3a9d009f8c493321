package com.bravario.bend.app.navigator.models

import com.bravario.bend.R
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class NewScreen {
    @Serializable
    @SerialName("Login")
    data object Login : NewScreen() {
        /**
         * A string resource id to resolve against resources, not text; only some destinations
         * define one.
         */
        val title: Int = R.string.screen_title_login
    }

    /**
     * Null means no referral check result was passed, kept apart from an explicit false; the
     * default lets Home be built with no argument.
     */
    @Serializable
    @SerialName("Home")
    data class Home(val isReferralCodeValid: Boolean? = null) : NewScreen()

    @Serializable
    @SerialName("Notifications")
    data object Notifications : NewScreen()

    @Serializable
    @SerialName("Onboarding")
    data object Onboarding : NewScreen()

    @Serializable
    @SerialName("Paywall")
    data object Paywall : NewScreen()

    @Serializable
    @SerialName("Membership")
    data object Membership : NewScreen() {
        val title: Int = R.string.screen_title_membership
    }

    @Serializable
    @SerialName("Gift")
    data object Gift : NewScreen()

    @Serializable
    @SerialName("Library")
    data object Library : NewScreen() {
        val title: Int = R.string.screen_title_library
    }

    @Serializable
    @SerialName("Language")
    data object Language : NewScreen() {
        val title: Int = R.string.screen_title_language
    }

    @Serializable
    @SerialName("HealthAndSafety")
    data object HealthAndSafety : NewScreen() {
        val title: Int = R.string.screen_title_health_and_safety
    }

    @Serializable
    @SerialName("HealthConditionsChoices")
    data object HealthConditionsChoices : NewScreen() {
        val title: Int = R.string.screen_title_health_conditions_choices
    }

    @Serializable
    @SerialName("HealthConnect")
    data object HealthConnect : NewScreen() {
        val title: Int = R.string.screen_title_health_connect
    }
}
