/*
 * Suspend wrapper that fetches conditions straight from the injected ConditionsRepository, adding
 * nothing.
 */
package app.conditions2

import app.account.sync.ConditionsRepository
import javax.inject.Inject

class ConditionsFetcher @Inject constructor(private val conditionsRepository: ConditionsRepository) {
    suspend fun fetchConditions() = conditionsRepository.getConditions()
}
