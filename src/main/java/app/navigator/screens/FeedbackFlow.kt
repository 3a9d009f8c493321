/*
 * Route that opens the feedback flow with a flag for positive or negative feedback. fromSavedState
 * restores it from a SavedStateHandle.
 */
package app.navigator.screens

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavType
import androidx.navigation.toRoute
import kotlin.reflect.KType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bravario.bend.app.navigator.models.NewScreen.FeedbackFlow")
data class FeedbackFlow(val feedbackIsPositive: Boolean) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        fun fromSavedState(savedStateHandle: SavedStateHandle): FeedbackFlow {
            // Boolean is a built-in navigation argument type, so the map stays empty.
            val navTypeMap = emptyMap<KType, NavType<*>>()
            return savedStateHandle.toRoute<FeedbackFlow>(navTypeMap)
        }
    }
}
