/*
 * Reads the paywall view count with null as 0, and raises it by one: a stored null or 0 becomes 1,
 * and 4 becomes 5.
 */
package app.paywall6

import app.paywall5.PaywallViewCounter
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class GetPaywallViewCount @Inject constructor(private val counter: PaywallViewCounter) {
    operator fun invoke(): Flow<Int> = counter.viewCounts.map { it ?: 0 }
}

class AddOnePaywallViewCount @Inject constructor(private val counter: PaywallViewCounter) {
    suspend operator fun invoke() = counter.increment((counter.viewCounts.first() ?: 0) + 1)
}
