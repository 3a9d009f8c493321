/*
 * Takes the first emitted list of favorite routine ids and maps each one through nextId, keeping
 * list order.
 */
package app.routine.sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import util.device.nextId

internal class RoutineNameMapper(private val signUpManager: SignUpManager) {
    suspend fun runSuspend(scope: CoroutineScope): Any? = signUpManager.favoriteRoutinesLocalDataSource.favoriteRoutineIdsFlow().first().map(::nextId)
}
