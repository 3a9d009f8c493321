/*
 * Removes a routine from favorites by handing its id straight to the injected repository's
 * removeItem, with no checks.
 */
package app.favorites

import app.account.sync.ExerciseRepositoryImpl
import javax.inject.Inject

class RemoveFavoriteRoutine @Inject constructor(
    private val favoriteRoutinesRepository: ExerciseRepositoryImpl
) : RemoveFavoritesUseCase {
    override suspend fun removeFavorite(routineId: String) {
        favoriteRoutinesRepository.removeItem(routineId)
    }
}
