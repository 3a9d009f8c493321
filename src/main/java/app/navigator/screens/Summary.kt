/*
 * Navigation route carrying an optional routine ID that can be rebuilt from a screen's saved
 * state.
 */
package app.navigator.screens

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bravario.bend.app.navigator.models.NewScreen.Summary")
data class Summary(val routineId: String?) {
    companion object {
        /**
         * No type map is needed because a nullable String is a built-in navigation argument type.
         */
        fun from(savedStateHandle: SavedStateHandle): Summary = savedStateHandle.toRoute<Summary>()
    }
}
