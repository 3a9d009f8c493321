package app.conditions2

import app.account.sync.ConditionsRepository

/**
 * Reads conditions through the repository without changing them.
 */
class ConditionsFetcher(private val conditionsRepository: ConditionsRepository) {
    suspend fun fetchConditions() = conditionsRepository.getConditions()
}
