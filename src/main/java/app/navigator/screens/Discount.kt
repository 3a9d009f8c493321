/*
 * Route that records the previous screen's name. fromSavedState rebuilds it from a
 * SavedStateHandle with an empty type map, since a String argument needs no custom NavType.
 */
package app.navigator.screens

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavType
import androidx.navigation.toRoute
import kotlin.reflect.KType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bravario.bend.app.navigator.models.NewScreen.Discount")
data class Discount(val previousScreen: String) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        fun fromSavedState(savedStateHandle: SavedStateHandle): Discount {
            val navTypeMap = emptyMap<KType, NavType<*>>()
            return savedStateHandle.toRoute<Discount>(navTypeMap)
        }
    }
}
