package app.conditions2

import app.account.sync.ConditionsRepository

/**
 * Writes the given conditions through the repository.
 */
class ConditionsSyncer(private val conditionsRepository: ConditionsRepository) {
    suspend fun syncConditions(conditions: List<Condition>) {
        conditionsRepository.syncConditions(conditions)
    }
}
