/*
 * A single suspend operation keyed by routine id; RoutineModule binds RemoveFavoriteRoutine to it.
 */
package app.favorites

/** Takes a routine out of the favorites. */
interface RemoveFavoritesUseCase {
    suspend fun removeFavorite(routineId: String)
}
