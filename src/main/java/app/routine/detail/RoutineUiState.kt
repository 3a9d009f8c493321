package app.routine.detail

import playback.DelayOption
import app.routine4.Routine
import app.routine4.Stretch

/**
 * Defaults describe the screen before the routine loads: no routine, no stretches.
 */
data class RoutineUiState(
    val baseRoutine: Routine? = null,
    val isFavorite: Boolean = false,
    val indexedStretches: List<IndexedStretch> = emptyList(),
    val eligibleStretches: List<Stretch> = emptyList(),
    val isAudioOn: Boolean = true,
    val selectedDelay: DelayOption = DelayOption.SECONDS_5
)
