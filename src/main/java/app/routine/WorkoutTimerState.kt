/*
 * Holds timer progress for a workout and its delay. Remaining times default to -1, which is
 * distinct from zero, while durations default to 0.
 */
package app.routine

import timer.PlaybackState

data class WorkoutTimerState(
    val workoutTotalDuration: Long = 0,
    val workoutRemainingTime: Long = -1,
    val delayTotalDuration: Long = 0,
    val delayRemainingTime: Long = -1,
    val workoutPlayerStatus: PlaybackState = PlaybackState.PLAYING,
    val delayPlayerStatus: PlaybackState = PlaybackState.STOPPED,
)
