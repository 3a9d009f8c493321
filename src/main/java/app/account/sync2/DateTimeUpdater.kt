/*
 * Passes the given time straight to the repository as the last-seen time, with no auth check.
 */
package app.account.sync2

import app.api.ScheduleApi
import java.time.ZonedDateTime
import javax.inject.Inject

class DateTimeUpdater @Inject constructor(
    private val accountAttributesRepository: ScheduleApi,
) : DateTimeUpdateUseCase {

    override suspend fun execute(time: ZonedDateTime) {
        accountAttributesRepository.updateLastSeenTime(time)
    }
}
