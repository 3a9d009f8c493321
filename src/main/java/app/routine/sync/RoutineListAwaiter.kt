/*
 * Suspends until the account attributes repository's list flow emits, returning that first value
 * as is.
 */
package app.routine.sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class RoutineListAwaiter(private val signUpManager: SignUpManager) {
    suspend fun runSuspend(scope: CoroutineScope): Any? = signUpManager.accountAttributesRepository.listFlow().first()
}
