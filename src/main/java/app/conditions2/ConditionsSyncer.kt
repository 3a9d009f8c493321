/*
 * Passes a list of Condition objects unchanged to the injected ConditionsRepository in one suspend
 * call.
 */
package app.conditions2

import app.account.sync.ConditionsRepository
import javax.inject.Inject
import onboarding2.Condition

class ConditionsSyncer @Inject constructor(private val conditionsRepository: ConditionsRepository) {
    suspend fun syncConditions(conditions: List<Condition>) {
        conditionsRepository.syncConditions(conditions)
    }
}
