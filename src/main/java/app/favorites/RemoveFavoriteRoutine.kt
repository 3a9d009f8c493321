package app.favorites

import app.account.sync.ExerciseRepositoryImpl

class RemoveFavoriteRoutine(
    private val favoriteRoutinesRepository: ExerciseRepositoryImpl
) : RemoveFavoritesUseCase {
    /**
     * Removes the routine id from the favorites store held by the repository.
     */
    override suspend fun removeFavorite(routineId: String) {
        favoriteRoutinesRepository.removeItem(routineId)
    }
}
