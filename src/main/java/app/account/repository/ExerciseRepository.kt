/*
 * getItems suspends before returning a Flow; each emission is a whole list of ids.
 */
package app.account.repository

import kotlinx.coroutines.flow.Flow

/** The ids of the user's favourite routines. */
interface ExerciseRepository {
    suspend fun getItems(): Flow<List<String>>
}
