package app.routines

import app.api.ProfileApi
import app.routine4.DalneZo
import app.routine4.toRoutine

class UpdateRoutineUseCase(private val customRoutinesRepository: ProfileApi) {
    suspend fun updateRoutine(dalneZo: DalneZo) {
        // Same conversion as saving, but passed to the repository's update instead of its save.
        customRoutinesRepository.updateRoutine(dalneZo.toRoutine())
    }
}
