/*
 * Immutable snapshot of dashboard streak statistics and completed workouts, whose defaults
 * describe a loaded state with no progress.
 */
package dashboard

import java.time.LocalDate
import java.time.LocalDateTime

data class DashboardStateEvents(
    val isLoaded: Boolean = true,
    val streakScore: Int = 0,
    val nextDayProgress: Int = 1,
    val activeStreak: Int = 0,
    val longestStreak: Int = 0,
    val daysCompleted: Int = 0,
    val lastStretch: LocalDateTime? = null,
    val completedWorkouts: List<RoutineUiState> = emptyList(),
    val completedLocalDates: List<LocalDate> = emptyList(),
)
