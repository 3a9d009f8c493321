/*
 * Exposes all stored routines as a flow, turning each emitted list of repository routines into
 * DalneZo values.
 */
package app.routines

import app.api.ProfileApi
import javax.inject.Inject
import app.routine3.toDomainRoutine
import app.routine4.DalneZo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class LoadRoutinesUseCase @Inject constructor(private val customRoutinesRepository: ProfileApi) : GetAllCustomRoutinesUseCase {
    override suspend fun loadRoutines(): Flow<List<DalneZo>> {
        return customRoutinesRepository.getRoutines().map { routines ->
            routines.map { it.toDomainRoutine() }
        }
    }
}
