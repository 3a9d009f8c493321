/*
 * Reads the first emitted list of custom routine DTOs and returns copies whose ids are replaced
 * through resolveRoutineIdFor.
 */
package app.routine.sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class DalneZoCopier(private val signUpManager: SignUpManager) {
    suspend fun runSuspend(scope: CoroutineScope): Any? = signUpManager.customRoutinesRepository.customRoutinesFlow().first().map { dto -> dto.copy(id = signUpManager.resolveRoutineIdFor(dto.id)) }
}
