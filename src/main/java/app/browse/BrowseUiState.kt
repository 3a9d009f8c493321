/*
 * The getters return the workout package's group lists on each access.
 */
package app.browse

import app.workout.bodyPartGroups as areaGroups
import app.workout.targetedGroups

/** The groups a browse card opens: by category (targeted) and by body area. */
object BrowseUiState {
    val focusedGroups get() = targetedGroups
    val bodyPartGroups get() = areaGroups
}
