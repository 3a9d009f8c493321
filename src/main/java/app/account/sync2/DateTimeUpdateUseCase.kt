package app.account.sync2

import app.install.BendDateRepository
import java.time.ZonedDateTime
import javax.inject.Inject

interface DateTimeUpdateUseCase {
    suspend fun execute(time: ZonedDateTime)
}

/** Records the install date in the app's DataStore. */
class SaveInstallDate @Inject constructor(
    private val bendDateRepository: BendDateRepository,
) : DateTimeUpdateUseCase {
    override suspend fun execute(time: ZonedDateTime) = bendDateRepository.saveInstallDate(time)
}
