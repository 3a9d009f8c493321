/*
 * Sets the repository's expiry time to the given time, but skips the call when the auth token is
 * empty.
 */
package app.account.sync2

import app.auth2.AuthRepository
import app.api.ScheduleApi
import javax.inject.Inject
import java.time.ZonedDateTime

class ExpiryTimeUpdater @Inject constructor(
    private val authRepository: AuthRepository,
    private val accountAttributesRepository: ScheduleApi,
) : ExpiryTimeUpdateUseCase {

    /**
     * Returns normally in both cases, so a caller cannot tell a skipped write.
     */
    override suspend fun update(time: ZonedDateTime) {
        val token = authRepository.token
        if (token.isEmpty()) return
        accountAttributesRepository.setExpiryTime(time)
    }
}
