package routines

import account.AccountDataSource
import routinemodel.RoutineModel
import routinemodel.toRoutineDto
import routinemodel.toRoutineModel
import routinemodel.withDefaultUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class DalneZoRepository(
    private val dataSource: AccountDataSource,
) : RoutineRepository {
    /**
     * Collecting fails with IllegalArgumentException when user data is null or has no routine with
     * this id. No null is emitted. The IO context covers only building the flow; map runs in the
     * collector's context.
     */
    override suspend fun observeRoutine(id: String): Flow<RoutineModel?> =
        withContext(Dispatchers.IO) {
            dataSource.observeUserData().map { userDto ->
                userDto?.customRoutines?.firstOrNull { it.id == id }?.toRoutineModel()
                    ?: throw IllegalArgumentException("Routine with id $id not found")
            }
        }

    /**
     * Null user data or a null routine list becomes an empty list, so collectors never see null.
     */
    override suspend fun observeRoutines(): Flow<List<RoutineModel>> =
        withContext(Dispatchers.IO) {
            dataSource.observeUserData().map { userDto ->
                userDto?.customRoutines?.map { it.toRoutineModel() } ?: emptyList()
            }
        }

    /**
     * The write goes through updateList with a single snapshot taken by first(). That snapshot
     * supplies the element at the matched index.
     */
    override suspend fun deleteRoutine(routineId: String) {
        withContext(Dispatchers.IO) {
            dataSource.updateList(
                basePath = "customRoutines",
                id = routineId,
                getLatestList = { observeRoutines().first() },
                requestBodyMapper = { it.id },
                domainMapper = { it.toRoutineDto() },
                // Soft delete: the routine is only flagged as deleted.
                modifyList = { list, index -> list[index] = list[index].copy(isDeleted = true) },
            )
        }
    }

    /**
     * withDefaultUser runs before the write, so the stored item carries its default user.
     */
    override suspend fun upsertRoutine(routine: RoutineModel) {
        withContext(Dispatchers.IO) {
            val dto = routine.toRoutineDto().withDefaultUser()
            dataSource.upsertItem("customRoutines", dto)
        }
    }

    /**
     * The whole routine at the matched index is replaced by the given model. No fields are merged.
     */
    override suspend fun updateRoutine(routine: RoutineModel) {
        withContext(Dispatchers.IO) {
            dataSource.updateList(
                basePath = "customRoutines",
                id = routine.id,
                getLatestList = { observeRoutines().first() },
                requestBodyMapper = { it.id },
                domainMapper = { it.toRoutineDto() },
                modifyList = { list, index -> list[index] = routine },
            )
        }
    }
}
