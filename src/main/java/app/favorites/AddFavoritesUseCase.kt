/*
 * A single suspend operation keyed by routine id; RoutineModule binds AddFavoriteRoutine to it.
 */
package app.favorites

/** Marks a routine as a favorite. */
interface AddFavoritesUseCase {
    suspend fun addFavorite(routineId: String)
}
