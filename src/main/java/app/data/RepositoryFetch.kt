package app.data

import app.account.sync.SyncRepository

/**
 * Wraps the repository's fetchAll so callers depend only on this single read.
 */
class RepositoryFetch(
    private val repository: SyncRepository
) {
    suspend fun fetch() = repository.fetchAll()
}
