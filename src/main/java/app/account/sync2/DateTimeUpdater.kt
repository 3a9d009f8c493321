package app.account.sync2

import app.api.ScheduleApi
import java.time.ZonedDateTime

class DateTimeUpdater(
    private val accountAttributesRepository: ScheduleApi,
) : DateTimeUpdateUseCase {

    override suspend fun execute(time: ZonedDateTime) {
        // Unlike the other updaters, this runs with no token check.
        accountAttributesRepository.updateDateTime(time)
    }
}
