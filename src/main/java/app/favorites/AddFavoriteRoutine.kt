/*
 * Marks a routine as a favorite by handing its id straight to the injected repository's
 * updateItem.
 */
package app.favorites

import app.account.sync.ExerciseRepositoryImpl
import javax.inject.Inject

class AddFavoriteRoutine @Inject constructor(
    private val favoriteRoutinesRepository: ExerciseRepositoryImpl
) : AddFavoritesUseCase {
    override suspend fun addFavorite(routineId: String) {
        favoriteRoutinesRepository.updateItem(routineId)
    }
}
