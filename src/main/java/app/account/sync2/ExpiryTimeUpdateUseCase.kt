/*
 * One suspending update call that takes a ZonedDateTime, so the zone travels with it.
 */
package app.account.sync2

import java.time.ZonedDateTime

interface ExpiryTimeUpdateUseCase {
    suspend fun update(time: ZonedDateTime)
}
