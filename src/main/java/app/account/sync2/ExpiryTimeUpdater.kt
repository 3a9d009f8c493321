package app.account.sync2

import app.auth.AuthRepository
import app.api.ScheduleApi
import java.time.ZonedDateTime

class ExpiryTimeUpdater(
    private val authRepository: AuthRepository,
    private val accountAttributesRepository: ScheduleApi,
) : ExpiryTimeUpdateUseCase {

    override suspend fun update(time: ZonedDateTime) {
        val token = authRepository.token
        // With an empty token nothing is sent and no error is raised.
        if (token.isEmpty()) return
        accountAttributesRepository.updateExpiryTime(time)
    }
}
