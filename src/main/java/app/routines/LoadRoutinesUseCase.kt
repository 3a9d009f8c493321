package app.routines

import app.api.ProfileApi
import app.routine3.RoutineMapper
import app.routine4.DalneZo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Maps each list emitted by the repository flow, so callers get a fresh list whenever the stored
 * routines change.
 */
class LoadRoutinesUseCase(private val customRoutinesRepository: ProfileApi) : GetAllCustomRoutinesUseCase {
    override suspend fun loadRoutines(): Flow<List<DalneZo>> {
        return customRoutinesRepository.getAllRoutines().map { routines ->
            routines.map { RoutineMapper.toDalneZo(it) }
        }
    }
}
