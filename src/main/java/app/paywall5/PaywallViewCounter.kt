/*
 * Streams the stored paywall view count and stores a new one.
 */
package app.paywall5

import kotlinx.coroutines.flow.Flow

interface PaywallViewCounter {
    val viewCounts: Flow<Int?>
    suspend fun increment(current: Int)
}
