package app.routines

import app.api.ProfileApi
import app.routine4.DalneZo
import app.routine4.toRoutine

class SaveRoutineUseCase(private val customRoutinesRepository: ProfileApi) {
    suspend fun saveRoutine(dalneZo: DalneZo) {
        // Converts to the repository model before saving; all persistence goes through the
        // repository.
        customRoutinesRepository.saveRoutine(dalneZo.toRoutine())
    }
}
