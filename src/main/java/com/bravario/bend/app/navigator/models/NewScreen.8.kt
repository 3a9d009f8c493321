package com.bravario.bend.app.navigator.models

import com.bravario.bend.app.navigator.navigation_models.TopBarNavType
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavType
import androidx.navigation.toRoute
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class NewScreen {

    /**
     * The SerialName values act as route names, so renaming one changes the route string.
     */
    @Serializable
    @SerialName("Splash")
    data object Splash : NewScreen()

    @Serializable
    @SerialName("Signup")
    data class Signup(
        val topBarType: TopBarNavType? = null
    ) : NewScreen() {
        companion object {
            /**
             * Navigation Compose only maps primitive route arguments by itself; this map supplies
             * the NavType for the nullable TopBarNavType field, and must be passed where Signup is
             * registered or decoded.
             */
            val typeMap: Map<KType, NavType<*>> = mapOf(
                typeOf<TopBarNavType?>() to TopBarNavType.navType()
            )

            val title = 2131886272
        }
    }

    @Serializable
    @SerialName("StreakGoal")
    data class StreakGoal(
        val routineId: String?,
    ) : NewScreen() {
        companion object {
            fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): StreakGoal {
                // toRoute rebuilds the route from the handle's saved arguments, so field names and
                // nullability must match the destination declaration.
                return savedStateHandle.toRoute<StreakGoal>()
            }
        }
    }

    @Serializable
    @SerialName("Summary")
    data class Summary(
        val routineId: String?,
    ) : NewScreen() {
        companion object {
            fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): Summary {
                return savedStateHandle.toRoute<Summary>()
            }
        }
    }

    @Serializable
    @SerialName("Testing")
    data object Testing : NewScreen()
}
