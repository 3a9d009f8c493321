/*
 * Holds everything the routine detail screen renders, with defaults shown until the routine and
 * settings flows deliver values.
 */
package app.routine.detail

import app.settings.DelaySeconds
import app.routine4.BaseRoutine
import app.routine4.Stretch

data class RoutineUiState(
    val baseRoutine: BaseRoutine? = null,
    val isFavorite: Boolean = false,
    val indexedStretches: List<IndexedStretch> = emptyList(),
    val eligibleStretches: List<Stretch> = emptyList(),
    val isAudioOn: Boolean = true,
    val selectedDelay: DelaySeconds = DelaySeconds.SECONDS_5
)
