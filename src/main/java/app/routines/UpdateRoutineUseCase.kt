/*
 * Converts a DalneZo with toRoutine and passes the result to the repository's updateRoutine to
 * change it.
 */
package app.routines

import app.api.ProfileApi
import javax.inject.Inject
import app.routine4.DalneZo
import app.routine4.toRoutine

class UpdateRoutineUseCase @Inject constructor(private val customRoutinesRepository: ProfileApi) {
    suspend fun updateRoutine(dalneZo: DalneZo) {
        customRoutinesRepository.updateRoutine(dalneZo.toRoutine())
    }
}
