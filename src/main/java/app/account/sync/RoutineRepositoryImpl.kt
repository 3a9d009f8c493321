package app.account.sync

import app.api.ProfileApi
import app.auth2.AuthRepository
import app.routine3.RoutineEntity
import app.routine3.RoutineMapper
import app.routine3.toRoutineDto
import com.bravario.bend.database.data.dtos.DalneZoDTO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import routines.RoutineLocalDataSource
import routines.RoutineRepository
import util.device.decodeId

/**
 * Routes each routine call to the server when a user is logged in and to the local store
 * otherwise; clearRoutines, getRoutineById and getUserRoutines always read or clear local data
 * only.
 */
class RoutineRepositoryImpl(
    private val authRepository: AuthRepository,
    private val localDataSource: RoutineLocalDataSource,
    private val serverDataSource: RoutineRepository
) : ProfileApi {

    override suspend fun insertRoutine(routine: RoutineEntity) {
        if (authRepository.isLoggedIn()) {
            serverDataSource.insertRoutine(RoutineMapper.toModel(routine, authRepository.userId()))
        } else {
            localDataSource.insertRoutine(RoutineMapper.toLocalEntity(routine))
        }
    }

    override suspend fun updateRoutine(routine: RoutineEntity) {
        if (authRepository.isLoggedIn()) {
            serverDataSource.updateRoutine(RoutineMapper.toModel(routine, authRepository.userId()))
        } else {
            // The local id is reset to 0 before the update
            localDataSource.updateRoutine(
                RoutineMapper.toLocalEntity(routine).copy(localId = 0L)
            )
        }
    }

    override suspend fun deleteRoutine(id: String) {
        if (authRepository.isLoggedIn()) {
            serverDataSource.deleteRoutine(
                id
            )
        } else {
            // Offline deletes use the decoded id, so the same string id must decode to the key the
            // local store was written with.
            localDataSource.deleteRoutine(id.decodeId())
        }
    }

    override suspend fun getRoutines(): Flow<List<RoutineEntity>> {
        // The login check runs once when the flow is built; a later login or logout does not
        // switch an already collected flow.
        return if (!authRepository.isLoggedIn()) {
            localDataSource.observeRoutines().map { list ->
                list.map {
                    RoutineMapper.fromLocalEntity(localEntity = it)
                }
            }
        } else {
            serverDataSource.getRoutines().map { list ->
                list.map {
                    RoutineMapper.fromModel(routineModel = it)
                }
            }
        }
    }

    override suspend fun clearRoutines() {
        localDataSource.clearRoutines()
    }

    override suspend fun getRoutine(id: String): Flow<RoutineEntity> {
        return if (!authRepository.isLoggedIn()) {
            localDataSource.observeRoutine(id.decodeId()).map {
                RoutineMapper.fromLocalEntity(localEntity = it)
            }
        } else {
            serverDataSource.getRoutine(id).map {
                RoutineMapper.fromModel(routineModel = it)
            }
        }
    }

    /**
     * Emits null when no local routine matches, including while logged in, because only local data
     * is searched.
     */
    override fun getRoutineById(id: String): Flow<RoutineEntity?> {
        return localDataSource.observeRoutines()
            .map { list ->
                list.firstOrNull { it.id == id.decodeId() }?.let {
                    RoutineMapper.fromLocalEntity(it)
                }
            }
    }

    override fun getUserRoutines(): Flow<List<DalneZoDTO>> {
        return localDataSource.observeRoutines()
            .map { localRoutineList ->
                localRoutineList.map {
                    RoutineMapper.toModel(
                        routineEntity = RoutineMapper.fromLocalEntity(it),
                        userId = authRepository.userId()
                    ).toRoutineDto()
                }
            }
    }
}
