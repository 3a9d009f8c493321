/*
 * A suspend call that hands back a flow of the user's custom routines.
 */
package app.routines

import app.routine4.DalneZo
import kotlinx.coroutines.flow.Flow

/** The user's custom routines, emitted again whenever they change. */
interface GetAllCustomRoutinesUseCase {
    suspend fun loadRoutines(): Flow<List<DalneZo>>
}
