/*
 * Sends routine reads and writes to either a remote data source or a local one, depending on
 * whether the user is logged in, and converts between the routine entity type and each source's
 * own type. Login state is checked on every call, so a flow returned earlier keeps observing
 * whichever source was chosen when it was created. clearRoutines, getRoutineById and
 * getUserRoutines use only the local source.
 */
package app.account.sync

import app.api.ProfileApi
import app.auth2.AuthRepository
import app.routine3.DataDalneZo as RoutineEntity
import app.routine3.fromEntity
import app.routine3.fromModel
import app.routine3.toEntity
import app.routine3.toModel
import app.routine3.toRoutineDto
import javax.inject.Inject
import com.bravario.bend.database.data.dtos.DalneZoDTO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import routines.RoutineLocalDataSource
import routines.RoutineRepository
import util.device.decodeId

class RoutineRepositoryImpl @Inject constructor(
    private val authRepository: AuthRepository,
    private val localDataSource: RoutineLocalDataSource,
    private val serverDataSource: RoutineRepository
) : ProfileApi {

    override suspend fun insertRoutine(routine: RoutineEntity) {
        if (authRepository.isLoggedIn()) {
            // The remote model is stamped with the current user id, while the local entity carries
            // none.
            serverDataSource.upsertRoutine(routine.toModel(authRepository.userId()))
        } else {
            localDataSource.insertRoutine(routine.toEntity())
        }
    }

    override suspend fun updateRoutine(routine: RoutineEntity) {
        if (authRepository.isLoggedIn()) {
            serverDataSource.updateRoutine(routine.toModel(authRepository.userId()))
        } else {
            localDataSource.updateRoutine(routine.toEntity())
        }
    }

    override suspend fun deleteRoutine(id: String) {
        if (authRepository.isLoggedIn()) {
            serverDataSource.deleteRoutine(
                id
            )
        } else {
            // The local store needs the decoded id, but the server takes the raw string id.
            localDataSource.deleteRoutine(id.decodeId())
        }
    }

    override suspend fun getRoutines(): Flow<List<RoutineEntity>> {
        return if (!authRepository.isLoggedIn()) {
            localDataSource.observeRoutines().map { list ->
                list.map { it.fromEntity() }
            }
        } else {
            serverDataSource.observeRoutines().map { list ->
                list.map { it.fromModel() }
            }
        }
    }

    override suspend fun clearRoutines() {
        localDataSource.clearRoutines()
    }

    override suspend fun getRoutine(id: String): Flow<RoutineEntity> {
        return if (!authRepository.isLoggedIn()) {
            localDataSource.observeRoutine(id.decodeId()).map { it.fromEntity() }
        } else {
            // mapNotNull drops null emissions, so a missing remote routine emits nothing at all.
            serverDataSource.observeRoutine(id).mapNotNull { it?.fromModel() }
        }
    }

    override fun getRoutineById(id: String): Flow<RoutineEntity?> {
        // Each emission of the full local list is scanned for the first matching id, and null is
        // emitted when nothing matches.
        return localDataSource.observeRoutines()
            .map { list ->
                list.firstOrNull { it.id == id.decodeId() }?.fromEntity()
            }
    }

    override fun getUserRoutines(): Flow<List<DalneZoDTO>> {
        return localDataSource.observeRoutines()
            .map { localRoutineList ->
                localRoutineList.map {
                    // Each local routine goes entity to entity to model to DTO, and the user id is
                    // read again for every element on every emission.
                    toRoutineDto(it.fromEntity().toModel(authRepository.userId()))
                }
            }
    }
}
