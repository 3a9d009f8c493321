package app.favorites

import app.account.sync.ExerciseRepositoryImpl

class AddFavoriteRoutine(
    private val favoriteRoutinesRepository: ExerciseRepositoryImpl
) : AddFavoritesUseCase {
    /**
     * Marks the routine as a favorite by storing its id through updateItem.
     */
    override suspend fun addFavorite(routineId: String) {
        favoriteRoutinesRepository.updateItem(routineId)
    }
}
