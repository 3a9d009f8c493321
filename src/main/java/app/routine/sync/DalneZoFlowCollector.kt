/*
 * Suspends until the feedback preference flow emits, then returns that first value unchanged.
 */
package app.routine.sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class DalneZoFlowCollector(private val signUpManager: SignUpManager) {
    suspend fun runSuspend(scope: CoroutineScope): Any? = signUpManager.feedbackPref.feedbackFlow().first()
}
