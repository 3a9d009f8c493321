/*
 * Titled, icon-bearing collection of routines split into named sections.
 */
package app.workout

import app.routine4.Routine

data class WorkoutGroup(
    val id: Long,
    val title: String,
    val routines: Map<String, List<Routine>>,
    val image: Int
)
