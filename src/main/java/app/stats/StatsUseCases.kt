/*
 * Declares each workout statistic as its own use case, invoked like a function inside a coroutine
 * and returning a flow to collect.
 */
package app.stats

import app.routine4.BaseRoutine
import kotlinx.coroutines.flow.Flow
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZonedDateTime

/** The longest run of consecutive days with a workout. */
interface GetStreakUseCase {
    suspend operator fun invoke(): Flow<Int>
}

/** When the last workout was done. */
interface GetCountsUseCase {
    /**
     * The value is nullable, so collectors must handle an absent time.
     */
    suspend operator fun invoke(): Flow<LocalDateTime?>
}

/** The days with a workout, oldest first. */
interface GetTotalsUseCase {
    suspend operator fun invoke(): Flow<List<LocalDate>>
}

/** The days with a workout, newest first. */
interface GetHistoryUseCase {
    suspend operator fun invoke(): Flow<List<LocalDate>>
}

/** The routines of the latest workouts (at most 50), newest first, each with when it was done. */
interface LoadRoutineStatsUseCase {
    /**
     * Each pair holds the routine, from the catalogue or custom, and the zoned time it was done.
     */
    suspend operator fun invoke(): Flow<List<Pair<BaseRoutine, ZonedDateTime>>>
}
