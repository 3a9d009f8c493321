package app.account.sync

import app.api.LogoutApi
import app.auth2.AuthRepository
import favorite.FavoriteRoutinesLocalDataSource
import favorite.RemoteFavoriteStore
import kotlinx.coroutines.flow.Flow

/**
 * Implementación concreta de LogoutApi
 */

class ExerciseRepositoryImpl(
    private val localSource: FavoriteRoutinesLocalDataSource,
    private val serverSource: RemoteFavoriteStore,
    private val authRepository: AuthRepository
) : LogoutApi {

    override suspend fun getItems(): Flow<Any?> {
        return if (authRepository.isLoggedIn()) {
            serverSource.fetchItems() // Trae del servidor
        } else {
            localSource.getItems() // Trae del almacenamiento local
        }
    }

    /**
     * When logged in, only the server copy is removed and its Result is returned; the local item
     * remains.
     */
    suspend fun removeItem(id: String): Result<Unit> {
        if (authRepository.isLoggedIn()){
            return serverSource.removeItem(id)
        }else{
            localSource.removeItem(id)
        }
        return Result.success(Unit)
    }

    /**
     * The local branch never reports failure: success is returned after the local update whatever
     * it did.
     */
    suspend fun updateItem(id: String): Result<Unit> {
        if (authRepository.isLoggedIn()){
            return serverSource.updateItem(id)
        }else{
            localSource.updateItem(id)
        }
        return Result.success(Unit)
    }




}
