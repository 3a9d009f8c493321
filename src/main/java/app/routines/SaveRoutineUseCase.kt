/*
 * Converts a DalneZo with toRoutine and passes the result to the repository's insertRoutine to
 * store it.
 */
package app.routines

import app.api.ProfileApi
import javax.inject.Inject
import app.routine4.DalneZo
import app.routine4.toRoutine

class SaveRoutineUseCase @Inject constructor(private val customRoutinesRepository: ProfileApi) {
    suspend fun saveRoutine(dalneZo: DalneZo) {
        customRoutinesRepository.insertRoutine(dalneZo.toRoutine())
    }
}
