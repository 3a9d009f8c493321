/*
 * Suspends until the conditions repository flow emits, then returns that first value as is.
 */
package app.routine.sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class RoutineSummaryFlowCollector(private val signUpManager: SignUpManager) {
    suspend fun runSuspend(scope: CoroutineScope): Any? = signUpManager.conditionsRepository.conditionsFlow().first()
}
