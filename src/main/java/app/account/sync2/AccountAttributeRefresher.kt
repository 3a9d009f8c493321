/*
 * Turns sync on in the repository only for a logged-in user; otherwise the call returns without
 * doing anything.
 */
package app.account.sync2

import app.auth2.AuthRepository
import app.api.ScheduleApi
import javax.inject.Inject

class AccountAttributeRefresher @Inject constructor(
    private val authRepository: AuthRepository,
    private val accountAttributesRepository: ScheduleApi,
) : AccountAttributeRefreshUseCase {

    override suspend fun invoke() {
        if (!authRepository.isLoggedIn()) return
        accountAttributesRepository.setSyncEnabled(true)
    }
}
