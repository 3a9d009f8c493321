/*
 * Describes the remote favourites store: writes report success or failure as a Result, and the id
 * list is observed through a Flow obtained by a suspend call.
 */
package favorite

import kotlinx.coroutines.flow.Flow

/** The favourite routines' ids kept on the signed-in user's document. */
interface RemoteFavoriteStore {
    suspend fun getFavorites(): Flow<List<String>>
    suspend fun setFavorites(id: String): Result<Unit>
    suspend fun removeFavorites(id: String): Result<Unit>
}
