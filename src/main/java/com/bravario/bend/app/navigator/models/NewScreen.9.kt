package com.bravario.bend.app.navigator.models

import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import com.bravario.bend.R
import com.bravario.bend.app.navigator.navigation_models.AnalyticsNavModel
import com.bravario.bend.app.navigator.navigation_models.RoutineNavModel
import com.bravario.bend.core.models.Stretch
import d4.SavedStateDecoder
import kotlin.reflect.typeOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each subclass is a serializable navigation destination, and its SerialName is the route name, so
 * renaming one changes the route.
 */
@Serializable
sealed class NewScreen {

    @Serializable
    @SerialName("TimerDelay")
    data object TimerDelay : NewScreen() {
        /**
         * String resource id for this screen's title, resolved by whatever displays the screen.
         */
        @StringRes
        val title: Int = R.string.app_settings_timer_delay_title
    }

    @Serializable
    @SerialName("Voiceover")
    data object Voiceover : NewScreen() {
        @StringRes
        val title: Int = R.string.app_settings_voice_over_title
    }

    @Serializable
    @SerialName("WhatsNew")
    data object WhatsNew : NewScreen() {
        @StringRes
        val title: Int = R.string.app_settings_whats_new_title
    }

    // Workout screen
    @Serializable
    @SerialName("Workout")
    data class Workout(
        val stretches: List<Stretch>,
        val routineId: String? = null,
        val routine: RoutineNavModel? = null,
        val saveRoutineOnCompletion: Boolean = false,
        val fromExplore: Boolean = false,
        val analytics: AnalyticsNavModel? = null
    ) : NewScreen() {
        /**
         * typeMap keys must match the constructor property types exactly, including nullability
         * handling, for argument lookup to succeed.
         */
        companion object {
            // Custom argument types needed to restore this route from saved state
            val typeMap = mapOf(
                typeOf<List<Stretch>>() to Stretch.typedSerializer(),
                typeOf<RoutineNavModel>() to RoutineNavModel.typedSerializer(),
                typeOf<AnalyticsNavModel>() to AnalyticsNavModel.typedSerializer()
            )

            /**
             * Rebuilds the Workout route from saved navigation arguments; it must be given the
             * same typeMap the route was registered with, or the list and model arguments cannot
             * be decoded.
             */
            fun from(savedStateHandle: SavedStateHandle): Workout =
                SavedStateDecoder.decodeRoute(savedStateHandle, Workout::class, typeMap)
        }
    }

}
