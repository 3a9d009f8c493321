/*
 * Returns the date of the head entry in the first emitted recent-routines list, or null when the
 * list is empty or conversion yields null.
 */
package app.routine.sync

import app.routine4.fromDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class RecentRoutineEntryLoader(private val signUpManager: SignUpManager) {
    suspend fun runSuspend(scope: CoroutineScope): Any? {
        val lastDto = signUpManager.statsRepository.recentRoutinesFlow().first().firstOrNull() ?: return null
        return lastDto.fromDto()?.date
    }
}
