/*
 * Turns the repository's stream of favorite ids into a stream of routines by looking up the
 * routines for each emitted id list.
 */
package app.favorites

import app.account.repository.ExerciseRepository
import app.routine4.Routine
import app.routines2.RoutineRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class LoadFavoriteRoutines @Inject constructor(
    private val favoriteRoutinesRepository: ExerciseRepository
) : GetFavoritesUseCase {

    override suspend fun loadFavorites(): Flow<List<Routine>> =
        favoriteRoutinesRepository.getItems()
            .map { favoriteIds ->
                RoutineRepository.getRoutinesByIds(*favoriteIds.toTypedArray())
            }
}
