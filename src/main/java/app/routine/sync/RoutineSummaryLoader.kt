/*
 * Suspends until the obteTo repository flow emits, then returns that first value unchanged.
 */
package app.routine.sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class RoutineSummaryLoader(private val signUpManager: SignUpManager) {
    suspend fun runSuspend(scope: CoroutineScope): Any? = signUpManager.obteToRepository.obteToFlow().first()
}
