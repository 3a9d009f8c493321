/*
 * Keeps favorite routine ids in the favoriteRoutineIDs field of the remote account data. Reads map
 * each stored id through previousId, and writes map the id through nextId before adding or
 * removing it.
 */
package favorite

import app.data.AccountDataSource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import util.device.nextId
import util.device.previousId

class RemoteFavorites @Inject constructor(private val accountDataSource: AccountDataSource) : RemoteFavoriteStore {

    /**
     * A null user record yields an empty list.
     */
    override suspend fun getFavorites(): Flow<List<String>> =
        accountDataSource.observeUserData().map { dataDTO ->
            val ids = dataDTO?.favoriteRoutineIDs?.map {
                it.previousId
            } ?: emptyList()

            ids
        }

    /**
     * runCatching returns a failed write as a failed Result instead of throwing it.
     */
    override suspend fun setFavorites(id: String) = runCatching {
        accountDataSource.addValue(
            field = "favoriteRoutineIDs",
            value = id.nextId
        )
    }

    override suspend fun removeFavorites(id: String) = runCatching {
        accountDataSource.removeValue(
            field = "favoriteRoutineIDs",
            value = id.nextId
        )
    }
}
