/*
 * Declares the user's workout record as suspend reads, each returning a Flow to collect, and two
 * suspend writes; callers need a coroutine for every one of them. The reads give streak lengths,
 * day counts, lists of dates, the latest time and the recent routines.
 */
package app.routine2

import app.routine4.RecentRoutine
import com.bravario.bend.database.data.dtos.DocumentRoutineDTO
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow

/** The user's workout record: the days stretched, the routines done and the streaks they make. */
interface RoutineRepository {
    /** The current streak, in days. */
    suspend fun observeRoutines(): Flow<Int>
    /** When the latest routine was done. */
    suspend fun observeRoutineIds(): Flow<LocalDateTime?>
    /** The longest streak, in days. */
    suspend fun observeRecentRoutines(): Flow<Int>
    /** The days stretched, newest first. */
    suspend fun observeUserData(): Flow<List<LocalDate>>
    /** How many days were stretched. */
    suspend fun observeRoutineCount(): Flow<Int>
    /** The days stretched, oldest first. */
    suspend fun observeRoutineDates(): Flow<List<LocalDate>>
    /**
     * The recent routines as RecentRoutine values, one whole list per emission.
     */
    suspend fun observeDescendingRecentRoutines(): Flow<List<RecentRoutine>>
    suspend fun saveRoutine(dto: DocumentRoutineDTO)
    /** Records a routine done and the day it was done on (yyyy-MM-dd). */
    suspend fun recordRoutineAccess(routine: RecentRoutine, date: String)
}
