package com.bravario.bend.app.navigator.models

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import com.bravario.bend.R
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class NewScreen {

    @Serializable
    @SerialName("Browse")
    data class Browse(
        val groupType: String,
        val groupId: String
    ) : NewScreen() {
        companion object {
            // Rebuilds the route arguments from the saved state of the back stack entry.
            fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): Browse {
                // toRoute decodes the entry's saved arguments into Browse; an empty typeMap works
                // only because both fields are Strings, so a field of a custom type would need its
                // NavType added here.
                return savedStateHandle.toRoute(
                    typeMap = emptyMap()
                )
            }
        }
    }

    @Serializable
    @SerialName("CancelMembership")
    data object CancelMembership : NewScreen() {
        /**
         * A string resource id resolved at display time, so the title follows the device locale.
         */
        val title = R.string.execution_cancel_membership
    }

    @Serializable
    @SerialName("ObteToChoices")
    data object ObteToChoices : NewScreen() {
        val title = R.string.choose_caution_areas
    }

    @Serializable
    @SerialName("ChangeNameAndEmail")
    data object ChangeNameAndEmail : NewScreen() {
        val title = R.string.change_name_and_email
    }

    @Serializable
    @SerialName("ChangePassword")
    data object ChangePassword : NewScreen() {
        val title = R.string.change_password
    }

    @Serializable
    @SerialName("ChooseLengthsDalneZo")
    data object ChooseLengthsDalneZo : NewScreen() {
        val title = R.string.custom_routine_generator_title
    }

    @Serializable
    @SerialName("CompletedRoutines")
    data object CompletedRoutines : NewScreen() {
        val title = R.string.completed_routines
    }

    @Serializable
    @SerialName("ContactSupport")
    data object ContactSupport : NewScreen() {
    }

}
