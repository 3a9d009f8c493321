/*
 * Saves and observes an initial version string and an install ZonedDateTime; observing suspends
 * and returns flows that may emit null.
 */
package app.install

import java.time.ZonedDateTime
import kotlinx.coroutines.flow.Flow

interface BendDateRepository {
    suspend fun observeInitialVersion(): Flow<String?>
    suspend fun saveInitialVersion(version: String)
    suspend fun saveInstallDate(time: ZonedDateTime)
    suspend fun observeInstallDate(): Flow<ZonedDateTime?>
}
