/*
 * Suspends until the account attributes repository's all flow emits, returning that first value as
 * is.
 */
package app.routine.sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class RoutineAllAwaiter(private val signUpManager: SignUpManager) {
    suspend fun runSuspend(scope: CoroutineScope): Any? = signUpManager.accountAttributesRepository.allFlow().first()
}
