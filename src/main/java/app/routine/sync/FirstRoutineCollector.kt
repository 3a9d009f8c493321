/*
 * Suspends until the settings store flow emits once and returns that first settings value.
 */
package app.routine.sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class FirstRoutineCollector(private val signUpManager: SignUpManager) {
    suspend fun runSuspend(scope: CoroutineScope): Any? = signUpManager.settingsPrefStore.settingsFlow().first()
}
