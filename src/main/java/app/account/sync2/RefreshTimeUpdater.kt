package app.account.sync2

import app.auth.AuthRepository
import app.api.ScheduleApi
import java.time.ZonedDateTime

class RefreshTimeUpdater(
    private val authRepository: AuthRepository,
    private val accountAttributesRepository: ScheduleApi,
) : RefreshTimeUpdateUseCase {

    override suspend fun update(time: ZonedDateTime) {
        val token = authRepository.token
        // An empty token skips the call, so the refresh time stays unchanged.
        if (token.isEmpty()) return
        accountAttributesRepository.updateRefreshTime(time)
    }
}
