package app.routines

import app.api.ProfileApi

class DeleteRoutineUseCase(private val customRoutinesRepository: ProfileApi) {
    suspend fun deleteRoutine(routineId: String) {
        // Delegates removal of the routine with this id to the repository.
        customRoutinesRepository.deleteRoutine(routineId)
    }
}
