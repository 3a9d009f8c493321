/*
 * Suspends, then returns a flow of favourite routines; RoutineModule binds LoadFavoriteRoutines to
 * it.
 */
package app.favorites

import app.routine4.Routine
import kotlinx.coroutines.flow.Flow

interface GetFavoritesUseCase {
    suspend fun loadFavorites(): Flow<List<Routine>>
}
