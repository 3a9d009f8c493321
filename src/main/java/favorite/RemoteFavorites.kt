package favorite

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import util.device.nextId
import util.device.previousId

class RemoteFavorites(private val accountDataSource: AccountDataSource) : RemoteFavoriteStore {

    override suspend fun getFavorites(): Flow<List<String>> =
        accountDataSource.getUserData().map { dataDTO ->
            val ids = dataDTO?.favoriteRoutineIDs?.map {
                // Stored ids pass through previousId on read, while writes use nextId. Null user
                // data gives an empty list.
                previousId(it)
            } ?: emptyList()

            ids
        }

    /**
     * The id goes through nextId and is added to the remote array with array-union semantics.
     */
    override suspend fun setFavorites(id: String) =
        accountDataSource.update(
            field = "favoriteRoutineIDs",
            arrayUnionData = nextId(id)
        )

    /**
     * The same nextId form is used, so array removal matches entries stored by setFavorites.
     */
    override suspend fun removeFavorites(id: String) =
        accountDataSource.delete(
            field = "favoriteRoutineIDs",
            arrayRemoveData = nextId(id)
        )
}
