package app.stats

import app.routine4.Routine
import kotlinx.coroutines.flow.Flow
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZonedDateTime

/** The current run of consecutive days with a workout. */
interface GetActiveStreakUseCase {
    suspend operator fun invoke(): Flow<Int>
}

/** The number of days with a workout. */
interface GetDaysCompletedUseCase {
    suspend operator fun invoke(): Flow<Int>
}

/** The longest run of consecutive days with a workout. */
interface GetStreakUseCase {
    suspend operator fun invoke(): Flow<Int>
}

/** When the last workout was done. */
interface GetCountsUseCase {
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
    suspend operator fun invoke(): Flow<List<Pair<Routine, ZonedDateTime>>>
}
