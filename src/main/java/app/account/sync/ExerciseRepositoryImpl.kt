/*
 * Routes favourite-routine reads and writes to the remote store while the auth repository reports
 * a signed-in user, and to the device store otherwise. Each method checks login state when it is
 * called. A flow returned by getItems therefore stays bound to the source chosen at that moment,
 * even if the user later signs in or out.
 */
package app.account.sync

import app.account.repository.ExerciseRepository
import app.auth2.AuthRepository
import favorite.FavoriteRoutinesLocalDataSource
import favorite.RemoteFavoriteStore
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * The favourite routines: the user document's while signed in, the device's otherwise.
 */

class ExerciseRepositoryImpl @Inject constructor(
    private val localSource: FavoriteRoutinesLocalDataSource,
    private val serverSource: RemoteFavoriteStore,
    private val authRepository: AuthRepository
) : ExerciseRepository {

    override suspend fun getItems(): Flow<List<String>> {
        return if (authRepository.isLoggedIn()) {
            serverSource.getFavorites() // Trae del servidor
        } else {
            localSource.getFavorites() // Trae del almacenamiento local
        }
    }

    /**
     * When signed in, the remote store's Result is passed back unchanged. On the device path,
     * nothing from removeFavorite is checked, so success is returned unless that call throws.
     */
    suspend fun removeItem(id: String): Result<Unit> {
        if (authRepository.isLoggedIn()){
            return serverSource.removeFavorites(id)
        }else{
            localSource.removeFavorite(id)
        }
        return Result.success(Unit)
    }

    /**
     * Adds id as a favourite, choosing the store the same way as removeItem and reporting results
     * the same way.
     */
    suspend fun updateItem(id: String): Result<Unit> {
        if (authRepository.isLoggedIn()){
            return serverSource.setFavorites(id)
        }else{
            localSource.addFavorite(id)
        }
        return Result.success(Unit)
    }




}
