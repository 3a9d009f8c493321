/*
 * A serializable class with no properties and one shared NavType for nullable instances.
 */
package com.bravario.bend.app.navigator.navigation_models

import androidx.navigation.NavType
import kotlinx.serialization.Serializable

@Serializable
class RoutineNavModel {
    companion object {
        val navType: NavType<RoutineNavModel?> = RoutineNavType()
    }
}
