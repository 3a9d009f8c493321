package app.routine

import app.animation2.CountdownTimer as AnimationPlayer
import app.routine4.BaseRoutine
import app.routine4.Stretch

/**
 * The workout player's state: the routine and its stretches, the stretch on screen and the next
 * one, the half-time flags of two-sided stretches, and whether the routine is done.
 */
data class RoutineUiState(
    val routine: BaseRoutine? = null,
    val exercises: List<Stretch> = emptyList(),
    val currentStretch: Stretch? = null,
    val nextStretch: Stretch? = null,
    val exerciseIndex: Int = 0,
    val exerciseCount: Int = 0,
    val leftHalfTime: Boolean = false,
    val rightHalfTime: Boolean = false,
    val halfTimeShown: Boolean = false,
    val animationPlayer: AnimationPlayer? = null,
    val isAnimationEnabled: Boolean = false,
    val finished: Boolean = false,
    val completed: Boolean = false,
)
