/*
 * Lists the states of exercise loading and playback. Only ExercisesReceived carries data: the
 * fetched stretches together with their base routine.
 */
package app.routine

import app.routine4.BaseRoutine
import app.routine4.Stretch

sealed class ExercisesState {
    object Idle : ExercisesState()
    data class ExercisesReceived(
        val exercises: List<Stretch>,
        val baseRoutine: BaseRoutine,
    ) : ExercisesState()
    object Loading : ExercisesState()
    object Playing : ExercisesState()
    object Empty : ExercisesState()
    object Error : ExercisesState()
    object Refreshing : ExercisesState()
    object Completed : ExercisesState()
    object Cancelled : ExercisesState()
}
