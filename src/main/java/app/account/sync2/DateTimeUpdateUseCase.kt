/*
 * One suspending execute call that takes a ZonedDateTime, zone included.
 */
package app.account.sync2

import java.time.ZonedDateTime

interface DateTimeUpdateUseCase {
    suspend fun execute(time: ZonedDateTime)
}
