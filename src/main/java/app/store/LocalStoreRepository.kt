/*
 * Adapts the paywall view counter to the paywall repository interface by delegating each call.
 */
package app.store

import app.paywall5.PaywallViewCounter
import app.repository.PaywallRepository

/**
 * Repository backed by the local data store.
 */
class LocalStoreRepository (
    private val localDataStore: PaywallViewCounter
):
    PaywallRepository {

    override fun observeEntries() = localDataStore.observeEntries()

    /**
     * Suspends while the store removes the entry.
     */
    override suspend fun removeEntry(index: Int) {
        localDataStore.removeEntry(index)
    }

}
