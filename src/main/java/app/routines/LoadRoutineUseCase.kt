package app.routines

import app.api.ProfileApi
import javax.inject.Inject
import app.routine3.toDomainRoutine
import app.routine4.DalneZo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class LoadRoutineUseCase @Inject constructor(private val customRoutinesRepository: ProfileApi) {
    suspend fun loadRoutine(routineId: String): Flow<DalneZo> {
        // Every emission of the repository flow is converted to a DalneZo; the flow itself
        // is returned, not a single value.
        return customRoutinesRepository.getRoutine(routineId).map { it.toDomainRoutine() }
    }
}
