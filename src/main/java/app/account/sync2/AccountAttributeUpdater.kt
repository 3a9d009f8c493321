/*
 * Sends the name update to the repository only when the auth repository holds a non-empty token.
 */
package app.account.sync2

import app.auth.AuthRepository
import app.api.ScheduleApi

class AccountAttributeUpdater(
    private val authRepository: AuthRepository,
    private val accountAttributesRepository: ScheduleApi,
) : AccountAttributeUpdateUseCase {

    override suspend fun update(name: String) {
        val token = authRepository.token
        if (token.isEmpty()) return
        accountAttributesRepository.updateAttribute(name)
    }
}
