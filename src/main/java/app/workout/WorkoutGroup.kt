package app.workout

/**
 * Routines are keyed by section title; an empty title means one section with no heading.
 */
data class WorkoutGroup(
    val id: Long,
    val title: String,
    val routines: Map<String, List<Any>>,
    val image: Int
)
