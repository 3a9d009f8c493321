/*
 * Declares a suspend write of a routine id and a nullable flow for reading it.
 */
package summary

import kotlinx.coroutines.flow.Flow

/** The id of the routine whose summary was last shown, kept on the device. */
interface SummaryRepository {
    suspend fun syncSummary(routineId: String)
    fun observeSummary(): Flow<String?>
}
