/*
 * Stores the given name as an attribute only when the repository currently holds no attributes.
 */
package app.account.sync2

import app.api.ScheduleApi
import kotlinx.coroutines.flow.first

class AccountAttributeChecker(
    private val accountAttributesRepository: ScheduleApi,
) : AccountAttributeCheckUseCase {

    override suspend fun check(name: String) {
        // Reads only the flow's first emission, and a null set counts as empty.
        val attributes = accountAttributesRepository.observeAttributes().first().orEmpty()
        if (attributes.isNotEmpty()) return
        accountAttributesRepository.saveAttribute(name)
    }
}
