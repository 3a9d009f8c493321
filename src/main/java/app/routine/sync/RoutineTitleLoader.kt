/*
 * Returns the first emitted experience value, falling back to the server form of
 * Experience.BEGINNER when that value is null.
 */
package app.routine.sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import onboarding2.Experience

internal class RoutineTitleLoader(private val signUpManager: SignUpManager) {
    suspend fun runSuspend(scope: CoroutineScope): Any? = signUpManager.experienceRepository.experienceFlow().first() ?: Experience.BEGINNER.toServer()
}
