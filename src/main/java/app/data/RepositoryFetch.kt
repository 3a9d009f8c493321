/*
 * Hands back whatever the injected store's observeObteTo returns, unchanged.
 */
package app.data

import app.obteto.CautionAreaStore
import javax.inject.Inject

class RepositoryFetch @Inject constructor(
    private val repository: CautionAreaStore
) {
    suspend fun fetch() = repository.observeObteTo()
}
