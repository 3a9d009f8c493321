/*
 * Converts RoutineStats to RoutineEntity2 or RecentRoutine, which treat a null id differently.
 */
package app.routine4

import app.routine2.RoutineEntity2

/**
 * A null id becomes routineId 0L, and a non-numeric id makes toLong throw NumberFormatException.
 */
fun RoutineStats.toRoutineEntity(): RoutineEntity2 {
    return RoutineEntity2(
        date = this.date,
        formattedDate = this.formattedDate,
        routineId = id?.toLong() ?: 0L
    )
}

fun RoutineStats.toRecentRoutine(): RecentRoutine {
    return RecentRoutine(
        id = id ?: throw IllegalArgumentException("RoutineStats id cannot be null"),
        date = date
    )
}
