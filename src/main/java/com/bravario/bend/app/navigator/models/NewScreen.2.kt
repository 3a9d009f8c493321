package com.bravario.bend.app.navigator.models

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Navigation destinations: the account settings object and the ad screens, which carry
// a routine id and can be restored from a saved state handle.
@Serializable
sealed class NewScreen {

    @Serializable
    @SerialName("AdVideo")
    data class AdVideo(val routineId: String?) : NewScreen() {
        /**
         * AdVideo has no default for routineId, so the argument must be present in the saved state
         * even when it is null.
         */
        companion object {
            fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AdVideo {
                // The empty map passes no custom NavTypes, so every route argument must be a type
                // the navigation library maps by default, as the nullable String routineId is.
                return savedStateHandle.toRoute<AdVideo>(emptyMap())
            }
        }
    }

    @Serializable
    @SerialName("AdPrimer")
    data class AdPrimer(val routineId: String? = null) : NewScreen() {
        companion object {
            /**
             * routineId defaults to null, so a route saved without that argument still decodes
             * here.
             */
            fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AdPrimer {
                return savedStateHandle.toRoute<AdPrimer>(emptyMap())
            }
        }
    }

    @Serializable
    @SerialName("AdPaywall")
    data class AdPaywall(val routineId: String?) : NewScreen() {
        companion object {
            fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AdPaywall {
                return savedStateHandle.toRoute<AdPaywall>(emptyMap())
            }
        }
    }

    @Serializable
    @SerialName("AccountSettings")
    data object AccountSettings : NewScreen() {
        // String resource id of the screen title
        val title: Int = 2131886109
    }

}
