/*
 * Reads conditions as a Flow that may emit null, and writes them in one suspending sync.
 */
package app.account.sync

import kotlinx.coroutines.flow.Flow
import onboarding2.Condition

interface ConditionsRepository {
    fun getConditions(): Flow<List<Condition>?>
    suspend fun syncConditions(conditions: List<Condition>)
}
