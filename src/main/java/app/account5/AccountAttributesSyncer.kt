/*
 * Refreshes account attributes through the schedule API, but only for signed-in sessions.
 */
package app.account5

import app.api.ScheduleApi
import auth.AuthRepository

class AccountAttributesSyncer(
    private val authRepository: AuthRepository,
    private val accountAttributesRepository: ScheduleApi
) : AccountAttributesSync {
    override suspend fun refreshAccountAttributes(forceRefresh: Boolean) {
        // An empty token skips the call entirely; forceRefresh is passed through unchanged.
        if (authRepository.accessToken().isNotEmpty()) {
            accountAttributesRepository.updateAttributes(forceRefresh)
        }
    }
}
