/*
 * Turns the comma-separated day list into stats, each at the start of its day in the device zone,
 * and inserts them all in one call.
 */
package sync

import app.routine4.RoutineStats
import util.device.formatDate
import util.device.parseDate
import java.time.ZoneId

/** Imports the streak dates an older version kept on the device ("yyyy-MM-dd", comma separated) as completed days. */
object StreakSync {
    suspend fun sync(routineCompletionDates: String, insertStats: suspend (List<RoutineStats>) -> Unit) {
        // Pieces are trimmed and blank ones dropped, so an empty input inserts an empty list.
        val days = routineCompletionDates.split(",").map { it.trim() }.filter { it.isNotEmpty() }.map { it.parseDate() }
        insertStats(days.map { RoutineStats(date = it.atStartOfDay(ZoneId.systemDefault()), formattedDate = it.formatDate()) })
    }
}
