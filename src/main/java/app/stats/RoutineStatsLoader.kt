package app.stats

import app.routine4.RecentRoutine
import app.routine4.BaseRoutine
import app.routines.GetAllCustomRoutinesUseCase
import app.routines4.GetRoutineByIdUseCase
import app.routine2.RoutineRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import java.time.ZonedDateTime
import javax.inject.Inject

/**
 * Implementation of LoadRoutineStatsUseCase
 */
class RoutineStatsLoader @Inject constructor(
    private val statsRepository: RoutineRepository,
    private val getAllCustomRoutinesUseCase: GetAllCustomRoutinesUseCase
) : LoadRoutineStatsUseCase {

    /**
     * Load the routines behind the recently recorded stats
     * @return Flow of routine statistics pairs
     */
    override suspend fun invoke(): Flow<List<Pair<BaseRoutine, ZonedDateTime>>> {
        // This context only covers building the flow; the map runs in the collector's context.
        return withContext(Dispatchers.Default) {
            statsRepository
                .observeDescendingRecentRoutines()
                .map { routineStats ->
                    // Only the first 50 entries are resolved
                    val maxSize = 50
                    // Each emission is cut to 50 entries before lookup, so 120 recent entries
                    // yield 50 pairs.
                    routineStats
                        .take(maxSize)
                        .fetchChunk()
                }
        }
    }

    /**
     * Resolve each entry to its routine
     * @return List of routine stat pairs
     */
    private suspend fun List<RecentRoutine>.fetchChunk(): List<Pair<BaseRoutine, ZonedDateTime>> {
        // Lookups run one after another on Default; an empty list gives an empty result.
        return withContext(Dispatchers.Default) {
            // A fresh GetRoutineByIdUseCase is made per entry; order and duplicates are kept as in
            // the input.
            map { routine ->
                val routineMain =
                    GetRoutineByIdUseCase(
                        getAllCustomRoutinesUseCase
                    ).indexOfId(routine.id)

                Pair(
                    routineMain,
                    routine.date
                )
            }
        }
    }
}
