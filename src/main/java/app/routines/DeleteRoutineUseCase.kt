/*
 * Deletes a stored routine by its id through the injected ProfileApi repository.
 */
package app.routines

import app.api.ProfileApi
import javax.inject.Inject

class DeleteRoutineUseCase @Inject constructor(private val customRoutinesRepository: ProfileApi) {
    suspend fun deleteRoutine(routineId: String) {
        customRoutinesRepository.deleteRoutine(routineId)
    }
}
