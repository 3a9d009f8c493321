package com.bravario.bend.app.navigator.models

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import com.bravario.bend.R
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Sealed, so every destination is listed here.
 */
@Serializable
sealed class NewScreen {
    /**
     * The SerialName values are part of each route's serialized identity; renaming one changes how
     * routes are encoded, so keep them stable even if the class is renamed.
     */
    @Serializable
    @SerialName("CreateDalneZo")
    data class CreateDalneZo(
        val dalneZoId: String?,
        val mode: String?
    ) : NewScreen() {
        companion object {
            val title = R.string.create_custom_routine_screen_title

            /**
             * Rebuilds the route from navigation arguments; the field names must match the route
             * properties, and both may arrive as null.
             */
            fun fromSavedState(savedStateHandle: SavedStateHandle) =
                savedStateHandle.toRoute<CreateDalneZo>()
        }
    }

    @Serializable
    @SerialName("DalneZo")
    data object DalneZo : NewScreen() {
        val title = R.string.routines_screen_title
    }

    @Serializable
    @SerialName("Dashboard")
    data object Dashboard : NewScreen() {
        val title = R.string.dashboard_main_screen_title
    }

    @Serializable
    @SerialName("DeleteAccount")
    data object DeleteAccount : NewScreen() {
        val title = R.string.delete_account_screen_title
    }

    @Serializable
    @SerialName("DesignCoverScreenDalneZo")
    data object DesignCoverScreenDalneZo : NewScreen() {
        val title = R.string.design_custom_routine_screen_title
    }

    /**
     * launchScreen is non-null, so navigating here always requires a value.
     */
    @Serializable
    @SerialName("Discount")
    data class Discount(val launchScreen: String) : NewScreen() {
        companion object {
            fun fromSavedState(savedStateHandle: SavedStateHandle) =
                savedStateHandle.toRoute<Discount>()
        }
    }

}
