/*
 * Streams a user's routine history from accountDataSource.observeUserData and writes routine saves
 * and accesses back to the same source. Each reader treats a null user record as an empty list.
 * Each reader then either parses the stored date strings or converts recent-routine DTOs with
 * fromDto, and sorts the result. StreakCalculator values come from the ascending dates of
 * observeRoutineDates or the ascending routines of observeRoutineStats. recordRoutineAccess is the
 * write path that feeds both streams.
 */
package app.routine2

import app.routine4.RecentRoutine
import app.routine4.fromDto
import app.routine4.toDto
import app.streak.StreakCalculator
import app.data.AccountDataSource
import com.bravario.bend.database.data.dtos.DocumentRoutineDTO
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import util.device.nextId
import util.device.parseDate
import java.time.LocalDate

class UserRoutineRepository @Inject constructor(
    private val accountDataSource: AccountDataSource,
) : RoutineRepository {

    override suspend fun observeRoutines() =
        observeRoutineDates()
            .map {
                // Emits the current streak, not a list of routines, and recomputes it on every
                // user-data emission.
                val currentStreak = StreakCalculator.calculateCurrentStreak(it)

                currentStreak
            }

    // Stream the latest entry time of the recent routines
    override suspend fun observeRoutineIds() =
        observeRoutineStats()
            .map {
                // The routines arrive sorted ascending by date, matching the sortedStats argument,
                // and a single entry time is emitted.
                StreakCalculator.latestEntryTime(sortedStats = it)
            }

    // Get the longest streak based on collected routine dates
    override suspend fun observeRecentRoutines() =
        observeRoutineDates()
            .map {
                // Emits the longest streak computed over the ascending dates.
                val longestStreak = StreakCalculator.longestStreak(it)

                longestStreak
            }

    // Routine dates in descending order
    override suspend fun observeUserData() =
        withContext(Dispatchers.IO) {
            accountDataSource.observeUserData()
                .map {
                    val routineDates = it?.routineDates ?: emptyList()
                    // Sorted newest first, the reverse of the order observeRoutineDates emits.
                    routineDates.map { it.parseDate() }.sortedDescending()
                }
        }

    // Stream routine counts by mapping dates to stats
    override suspend fun observeRoutineCount() =
        observeRoutineDates()
            .map { dates ->
                StreakCalculator.countStats(dates)
            }

    override suspend fun observeRoutineDates(): Flow<List<LocalDate>> =
        withContext(Dispatchers.IO) {
            // Sorted ascending, so stored d3, d1, d2 become d1, d2, d3 before StreakCalculator
            // sees them.
            accountDataSource
                .observeUserData()
                .map { userData ->
                    userData?.routineDates
                        ?.map { dateString -> dateString.parseDate() }
                        ?.sorted()
                        ?: emptyList()
                }
        }

    // Get recent routines in descending order
    override suspend fun observeDescendingRecentRoutines(): Flow<List<RecentRoutine>> =
        withContext(Dispatchers.IO) {
            accountDataSource.observeUserData()
                .map {
                    val recentRoutines = it?.recentRoutines ?: emptyList()
                    recentRoutines
                        .map { dto -> fromDto(dto) }
                        .sortedWith(
                            compareByDescending<RecentRoutine> { routine -> routine.date }
                        )
                }
        }

    // Save a routine with an auto-generated ID
    override suspend fun saveRoutine(dto: DocumentRoutineDTO) {
        // Only the stored copy gets the id derived by nextId, and the passed dto keeps its own.
        val routine = dto.copy(
            id = dto.id.nextId
        )
        accountDataSource.uploadDocuments("routines", listOf(routine))
    }

    // Record when a routine was accessed
    override suspend fun recordRoutineAccess(routine: RecentRoutine, date: String) {
        withContext(Dispatchers.IO) {
            val dto = toDto(routine)

            // The access goes into a list bounded at 50 entries, and if this call throws, no date
            // is recorded.
            accountDataSource.addToBoundedList(
                documentName = "recentRoutines",
                dto = dto,
                length = 50
            )

            // The date string is stored as given and is parsed only when the observers read it.
            accountDataSource.addValue("routineDates", date)
        }
    }

    // Stream recent routines in ascending order by date
    suspend fun observeRoutineStats() =
        withContext(Dispatchers.IO) {
            accountDataSource.observeUserData()
                .map {
                    val routines = it?.recentRoutines ?: emptyList()

                    // Sorted ascending by date, the opposite of observeDescendingRecentRoutines.
                    val routinesSorted =
                        routines
                            .map { dto -> fromDto(dto) }
                            .sortedWith(compareBy { routine -> routine.date })

                    routinesSorted
                }
        }
}
