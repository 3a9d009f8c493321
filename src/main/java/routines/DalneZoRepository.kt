/*
 * Stores and reads routines as the "customRoutines" list inside the user data that
 * AccountDataSource exposes. Reads map the user-data flow to domain models, and writes run on the
 * IO dispatcher through addValue or updateList. Each updateList call fetches its current list from
 * the first value of observeRoutines. Deleting only sets a deleted flag, so deleted routines still
 * show up in observeRoutines.
 */
package routines

import app.data.AccountDataSource
import app.routine3.RoutineModel
import app.routine3.toRoutineDto
import app.routine3.toRoutineModel
import app.routine3.withDefaultUser
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class DalneZoRepository @Inject constructor(
    private val dataSource: AccountDataSource,
) : RoutineRepository {
    /**
     * The flow never emits null: if the user data is missing or holds no routine with this id,
     * each such emission throws IllegalArgumentException.
     */
    override suspend fun observeRoutine(id: String): Flow<RoutineModel?> =
        withContext(Dispatchers.IO) {
            // withContext covers only building the flow; map is lazy, so the mapping runs in the
            // collector's context.
            dataSource.observeUserData().map { userDto ->
                userDto?.customRoutines?.firstOrNull { it.id == id }?.let { toRoutineModel(it) }
                    ?: throw IllegalArgumentException("Routine with id $id not found")
            }
        }

    override suspend fun observeRoutines(): Flow<List<RoutineModel>> =
        withContext(Dispatchers.IO) {
            // Null user data or a null routine list gives an empty list.
            dataSource.observeUserData().map { userDto ->
                userDto?.customRoutines?.map { toRoutineModel(it) } ?: emptyList()
            }
        }

    override suspend fun deleteRoutine(routineId: String) {
        withContext(Dispatchers.IO) {
            // updateList gets the latest list as a snapshot, identified by routine ids, and
            // converts it with toRoutineDto.
            dataSource.updateList(
                basePath = "customRoutines",
                id = routineId,
                getLatestList = { observeRoutines().first() },
                requestBodyMapper = { it.id },
                domainMapper = { toRoutineDto(it) },
                // Soft delete: the routine is only flagged as deleted.
                modifyList = { list, index -> list[index] = list[index].copy(deleted = true) },
            )
        }
    }

    override suspend fun upsertRoutine(routine: RoutineModel) {
        withContext(Dispatchers.IO) {
            // The default user is added only here; updateRoutine does not add it.
            val dto = withDefaultUser(toRoutineDto(routine))
            dataSource.addValue("customRoutines", dto)
        }
    }

    override suspend fun updateRoutine(routine: RoutineModel) {
        withContext(Dispatchers.IO) {
            // The element at the matched index is replaced whole by the given routine.
            dataSource.updateList(
                basePath = "customRoutines",
                id = routine.id,
                getLatestList = { observeRoutines().first() },
                requestBodyMapper = { it.id },
                domainMapper = { toRoutineDto(it) },
                modifyList = { list, index -> list[index] = routine },
            )
        }
    }
}
