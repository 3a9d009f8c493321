/*
 * Describes device-side storage of favourite routine ids: a Flow to observe the list, and suspend
 * calls to add one, remove one or clear all.
 */
package favorite

import kotlinx.coroutines.flow.Flow

/** The favourite routines' ids kept on the device. */
interface FavoriteRoutinesLocalDataSource {
    fun getFavorites(): Flow<List<String>>
    suspend fun addFavorite(id: String)
    suspend fun removeFavorite(id: String)
    suspend fun clearFavorites()
}
