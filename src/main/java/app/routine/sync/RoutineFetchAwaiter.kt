/*
 * Suspends until the focus areas repository flow emits, then returns that first value as is.
 */
package app.routine.sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class RoutineFetchAwaiter(private val signUpManager: SignUpManager) {
    suspend fun runSuspend(scope: CoroutineScope): Any? = signUpManager.focusAreasRepository.focusAreasFlow().first()
}
