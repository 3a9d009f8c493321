/*
 * Holds the dashboard's UI state and its streak settings as two read-only StateFlows, filled from
 * injected use cases and a settings store under the "dashboard" key. refresh() calls loadSettings
 * and loadDashboardData, and each of them launches coroutines that read the first value of several
 * flows and write it into state. The three dashboard coroutines can finish in any order, because
 * each one copies only its own fields. On creation, streak dates held by StreakRepository go to
 * StreakSync, which records them through insertStats, and the stored dates are then cleared.
 */
package dashboard

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import streak.StreakFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.analytics.Logger as AppLog
import app.routine4.BaseRoutine
import app.routine4.RoutineStats
import app.whatsnew.StreakRepository
import workout.record.RecordCompletedRoutineUseCase
import settings.StreakStats
import settings.StreakStatsStore
import app.stats.GetActiveStreakUseCase
import app.stats.GetTotalsUseCase as GetAscendingWorkoutCompletionLocalDatesUseCase
import app.stats.GetDaysCompletedUseCase
import app.stats.GetHistoryUseCase as GetDescendingWorkoutCompletionLocalDatesUseCase
import app.stats.GetCountsUseCase as GetLastCompletedUseCase
import app.stats.LoadRoutineStatsUseCase as GetLatestFiftyWorkoutsUseCase
import app.stats.GetStreakUseCase as GetLongestStreakUseCase
import app.streak2.StreakCalculator
import sync.StreakSync
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.ZonedDateTime
import javax.inject.Inject

@HiltViewModel
class DashBoardViewModel @Inject constructor(
    application: Application,
    private val getActiveStreakUseCase: GetActiveStreakUseCase,
    private val getLongestStreakUseCase: GetLongestStreakUseCase,
    private val getDaysCompletedUseCase: GetDaysCompletedUseCase,
    private val getLastCompletedUseCase: GetLastCompletedUseCase,
    private val addRoutineDateUseCase: RecordCompletedRoutineUseCase,
    private val getAscendingWorkoutCompletionLocalDatesUseCase: GetAscendingWorkoutCompletionLocalDatesUseCase,
    private val getDescendingWorkoutCompletionLocalDatesUseCase: GetDescendingWorkoutCompletionLocalDatesUseCase,
    private val getLatestFiftyWorkoutsUseCase: GetLatestFiftyWorkoutsUseCase
    ) : AndroidViewModel(application){
    /**
     * Only this class writes the private flow; uiState exposes a read-only view of it.
     */
    private val mutableUiState = MutableStateFlow(DashboardStateEvents())
    val uiState: StateFlow<DashboardStateEvents> = mutableUiState.asStateFlow()

    private val mutableSettingsState = MutableStateFlow(
        StreakStats()
    )
    val settingsState: StateFlow<StreakStats> = mutableSettingsState.asStateFlow()
    private val preferencesStore = StreakRepository(
        context = application.applicationContext,
        streakFormatter = StreakFormatter()
    )
    init {
        refresh()
        // Import any stored streak dates once, then clear them.
        viewModelScope.launch {
            // Returns early on null or empty, so the sync and the reset only run when there are
            // stored dates.
            if(preferencesStore.getStreak().isNullOrEmpty()){
                return@launch
            }
            StreakSync.sync(
                routineCompletionDates = preferencesStore.getStreak()!!,
                insertStats = ::insertStats
            )
            // The reset runs only after sync returns. If sync throws, this line is skipped and the
            // dates stay stored for the next creation.
            preferencesStore.resetStreak()
        }
    }

    fun setStreakDays(days: Int) {
        viewModelScope.launch {
            // Saves to the store first, then mirrors the new day count in settingsState. Only the
            // days field of the in-memory copy changes.
            StreakStatsStore.save("dashboard", StreakStats(days, true))
            mutableSettingsState.value = mutableSettingsState.value.copy(days = days)
        }
    }
    fun refresh() {
        loadSettings()
        loadDashboardData()
    }
    private fun loadSettings() {
        viewModelScope.launch {
            // The loaded value replaces the whole settings state, so any earlier in-memory edits
            // are overwritten.
            val streakStats = StreakStatsStore.load("dashboard")
            mutableSettingsState.value = streakStats
        }
    }
    private fun loadDashboardData() {
        viewModelScope.launch {
            val dataFlow = getAscendingWorkoutCompletionLocalDatesUseCase()
            val data = dataFlow.first()
            val active = getActiveStreakUseCase().first()
            // The calculator takes the first emission of both flows. Its score and next-level
            // progress are the only fields this coroutine sets.
            val calculator = StreakCalculator(data, active)
            mutableUiState.update {
                it.copy(
                    streakScore = calculator.calculateScore(),
                    nextDayProgress = calculator.getNextLevel()
                )
            }
        }
        viewModelScope.launch {
            // update runs this lambda and then compare-and-sets the result. If another coroutine
            // changed the state in between, the lambda reruns and the use cases are queried again.
            mutableUiState.update {
                it.copy(
                    activeStreak = getActiveStreakUseCase().first(),
                    longestStreak = getLongestStreakUseCase().first(),
                    daysCompleted = getDaysCompletedUseCase().first(),
                    lastStretch = getLastCompletedUseCase().first()
                )
            }
        }
        viewModelScope.launch {
            mutableUiState.update {
                it.copy(
                    completedWorkouts = toRoutineItems(getLatestFiftyWorkoutsUseCase().first()),
                    completedLocalDates = getDescendingWorkoutCompletionLocalDatesUseCase().first()
                )
            }
        }
    }
    private suspend fun insertStats(stats: List<RoutineStats>) {
        // Records each stat in list order with null as the second argument, then refreshes once
        // after the whole batch.
        stats.forEach { addRoutineDateUseCase(it, null) }
        refresh()
    }

    private fun toRoutineItems(workouts: List<Pair<BaseRoutine, ZonedDateTime>>): List<RoutineUiState> {
        return workouts.map {
            // The routine supplies the title, cover image and id, and the pair's second element
            // supplies the timestamp.
            RoutineUiState(it.first.title, it.first.firstCoverImage, it.second, it.first.id)
        }
    }


    override fun onCleared() {
        super.onCleared()
        // Logs through the analytics logger when the ViewModel is cleared.
        AppLog.log("DashBoardViewModel onCleared")
    }

    fun markDashboardSeen() {
        viewModelScope.launch {
            // Reloads the stored stats so that only loaded changes and the other saved fields are
            // kept.
            StreakStatsStore.save("dashboard", StreakStatsStore.load("dashboard").copy(loaded = true))
            mutableSettingsState.value = mutableSettingsState.value.copy(loaded = true)
        }
    }
}
