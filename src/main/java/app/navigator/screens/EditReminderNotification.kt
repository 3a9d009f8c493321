/*
 * Route for editing a reminder, keyed by alarm id. fromSavedState reads the route back from a
 * SavedStateHandle.
 */
package app.navigator.screens

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavType
import androidx.navigation.toRoute
import kotlin.reflect.KType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * alarmId defaults to -1, so the route can be built without naming an alarm.
 */
@Serializable
@SerialName("com.bravario.bend.app.navigator.models.NewScreen.EditReminderNotification")
data class EditReminderNotification(val alarmId: Long = -1) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        fun fromSavedState(savedStateHandle: SavedStateHandle): EditReminderNotification {
            // Long is a built-in argument type, so no custom NavType is registered.
            val navTypeMap = emptyMap<KType, NavType<*>>()
            return savedStateHandle.toRoute<EditReminderNotification>(navTypeMap)
        }
    }
}
