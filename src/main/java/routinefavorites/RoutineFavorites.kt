package routinefavorites

import app.routine4.BaseRoutine
import app.routine4.Routine

/** Whether this routine is among the given favorites. */
fun BaseRoutine.isFavorite(favorites: List<Routine>): Boolean = favorites.any { it.id == id }
