/*
 * Routines travel as DataDalneZo for writes and most reads, while deletion and single reads go by
 * id string. Every read is a Flow to collect.
 */
package app.api

import app.routine3.DataDalneZo
import com.bravario.bend.database.data.dtos.DalneZoDTO
import kotlinx.coroutines.flow.Flow

/**
 * The user's custom routines: kept on the account while signed in, on the device otherwise.
 */
interface ProfileApi {
    suspend fun insertRoutine(routine: DataDalneZo)

    suspend fun updateRoutine(routine: DataDalneZo)

    suspend fun deleteRoutine(id: String)

    /** Flows to observe rather than one-off results. */
    suspend fun getRoutines(): Flow<List<DataDalneZo>>

    suspend fun clearRoutines()

    suspend fun getRoutine(id: String): Flow<DataDalneZo>

    fun getRoutineById(id: String): Flow<DataDalneZo?>

    /**
     * Only this read returns DalneZoDTO items, and it needs no suspension before collecting.
     */
    fun getUserRoutines(): Flow<List<DalneZoDTO>>
}
