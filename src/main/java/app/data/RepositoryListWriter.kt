package app.data

import app.account.sync.SyncRepository

/**
 * Writes a whole list through the repository's saveAll in one call.
 */
class RepositoryListWriter(
    private val repository: SyncRepository
) {
    suspend fun writeList(list: List<*>) {
        repository.saveAll(list)
    }
}
