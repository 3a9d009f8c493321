package com.bravario.bend.app.navigator.models

import com.bravario.bend.app.navigator.navigation_models.AnalyticsNavModel
import com.bravario.bend.app.navigator.navigation_models.RoutineNavModel
import com.bravario.bend.core.models.Stretch
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.reflect.typeOf

/**
 * Each subtype is serialized under its SerialName, which keeps the route name stable if the class
 * is renamed.
 */
@Serializable
sealed class NewScreen {
    @Serializable
    @SerialName("CountDown")
    data class CountDown(
        val stretches: List<Stretch>,
        val routineId: String? = null,
        val routine: RoutineNavModel? = null,
        val saveRoutineOnCompletion: Boolean = false,
        val fromExplore: Boolean = false,
        val analytics: AnalyticsNavModel? = null
    ) : NewScreen() {
        /**
         * Only the list and the two model types need entries here, since routineId and the
         * Booleans are types navigation already handles. A nullable property still maps through
         * typeOf of the non-null type, so the lookup has to match that form.
         */
        companion object {
            // Navigation argument types for the non-primitive properties of this destination
            val typeMap = mapOf(
                typeOf<List<Stretch>>() to Stretch.listNavType(),
                typeOf<RoutineNavModel>() to RoutineNavModel.navType(),
                typeOf<AnalyticsNavModel>() to AnalyticsNavModel.navType()
            )
        }
    }
}
