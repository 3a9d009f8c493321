package com.bravario.bend.app.navigator.navigation_models

import androidx.navigation.NavType
import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import l6.AnalyticsFlow

@Serializable
data class AnalyticsNavModel(
    val flow: AnalyticsFlow,
    @Contextual val flowID: UUID,
) {
    companion object {
        /**
         * Nullable nav type shared by routes that pass this model as an argument.
         */
        val navType: NavType<AnalyticsNavModel?> = AnalyticsNavType()
    }
}
