/*
 * One suspending update that takes a ZonedDateTime, so the time keeps its zone.
 */
package app.account.sync2

import java.time.ZonedDateTime

/** Stores when the user last stretched, on the account. */
interface RefreshTimeUpdateUseCase {
    suspend fun update(time: ZonedDateTime)
}
