package app.account.sync2

import app.auth.AuthRepository
import app.api.ScheduleApi

class AccountAttributeRefresher(
    private val authRepository: AuthRepository,
    private val accountAttributesRepository: ScheduleApi,
) : AccountAttributeRefreshUseCase {

    override suspend fun invoke() {
        // Logged-out users trigger no refresh.
        if (!authRepository.isLoggedIn()) return
        accountAttributesRepository.refreshAttributes(force = true)
    }
}
