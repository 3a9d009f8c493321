/*
 * Backs the routine detail screen. On creation it reads the routine id from the saved navigation
 * arguments and loads that routine together with the current favorites. At the same time it
 * mirrors the audio setting and ElnoTra.delay into one RoutineUiState flow. Stretch edits rebuild
 * the indexed list and re-derive the eligible stretches. Favorites, deletion and the audio switch
 * write through use cases or SettingsPrefsStore. Every state change goes through
 * MutableStateFlow.update on copies, so concurrent writers keep each other's fields.
 */
package app.routine.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.favorites.AddFavoritesUseCase
import app.favorites.GetFavoritesUseCase
import app.favorites.RemoveFavoritesUseCase
import app.routines.DeleteRoutineUseCase
import app.routines.GetAllCustomRoutinesUseCase
import app.routine4.BaseRoutine
import app.routine4.Stretch
import app.routine4.isCustom
import app.prefs.SettingsPrefsStore
import app.settings.ElnoTra
import com.bravario.bend.app.navigator.models.NewScreen
import com.bravario.bend.app.navigator.models.Screen
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.analytics.Analytics
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.routines4.GetRoutineByIdUseCase
import routinefavorites.isFavorite

@HiltViewModel
class RoutineDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val settingsPrefsStore: SettingsPrefsStore,
    private val getFavoritesUseCase: GetFavoritesUseCase,
    private val addFavoriteUseCase: AddFavoritesUseCase,
    private val removeFavoriteUseCase: RemoveFavoritesUseCase,
    private val deleteDalneZoUseCase: DeleteRoutineUseCase,
    private val getAllCustomRoutinesUseCase: GetAllCustomRoutinesUseCase
) : ViewModel() {

    /**
     * Parsed once at construction, and the loadRoutine call in init depends on routineId being
     * present.
     */
    private val routineArgs = NewScreen.Routine.fromSavedStateHandle(savedStateHandle)
    private val _uiState = MutableStateFlow(RoutineUiState())
    val uiState: StateFlow<RoutineUiState> = _uiState.asStateFlow()

    init {
        // A null routineId makes requireNotNull throw inside this coroutine rather than in the
        // constructor.
        viewModelScope.launch {
            loadRoutine(routineArgs.routineId)
        }
        observeAudioState()
    }

    private fun observeAudioState() {
        viewModelScope.launch {
            // combine emits only after both flows have produced a value, then again whenever
            // either changes.
            combine(
                settingsPrefsStore.audioFlow,
                ElnoTra.delay
            ) { isAudioOn, selectedDelay ->
                isAudioOn to selectedDelay
            }.collect { (isAudioOn, selectedDelay) ->
                _uiState.update { it.copy(isAudioOn = isAudioOn, selectedDelay = selectedDelay) }
            }
        }
    }

    suspend fun loadRoutine(routineId: String?) {
        requireNotNull(routineId) { "Routine ID cannot be null" }

        // Takes only the first favorites snapshot, so isFavorite is not refreshed when favorites
        // change later, including through setFavorite.
        val favorites = getFavoritesUseCase.loadFavorites().first()

        val getRoutineByIdUseCase = GetRoutineByIdUseCase(getAllCustomRoutinesUseCase)
        val routine = getRoutineByIdUseCase.indexOfId(routineId)

        // Keeps the current audio and delay values from the settings flow.
        _uiState.update {
            // eligibleStretches starts as every stretch; only reduceStretchTime and
            // extendStretchTime filter out zero-duration ones.
            it.copy(
                baseRoutine = routine,
                isFavorite = routine.isFavorite(favorites),
                indexedStretches = indexStretches(routine.stretches),
                eligibleStretches = routine.stretches
            )
        }
    }

    /**
     * Pairs each stretch with its position so the edit methods can replace it in place.
     */
    private fun indexStretches(stretches: List<Stretch>): List<IndexedStretch> =
        stretches.mapIndexed { index, stretch -> IndexedStretch(stretch, index) }

    // Only stretches with a remaining duration are eligible
    private fun filterEligibleStretches(stretches: List<IndexedStretch>): List<Stretch> =
        stretches
            .filter { it.stretch.scaledDuration > 0 }
            .map { it.stretch }

    /**
     * index must be a valid position in indexedStretches, or the lookup throws inside the launched
     * coroutine; a stretch already at zero stays unchanged.
     */
    fun reduceStretchTime(index: Int) = viewModelScope.launch {
        val indexedStretches = uiState.value.indexedStretches
        val stretch = indexedStretches[index].stretch
        if (stretch.scaledDuration > 0) {
            // Two-sided stretches change in 30-second steps, others in 15-second steps
            val timeIncrement = if (stretch.isBothSides) 30_000L else 15_000L
            // The new duration is stored as a multiplier of durationSetter and floored at zero.
            // With durationSetter 60_000 and scaledDuration 45_000, a one-sided stretch gets
            // (45_000 - 15_000) / 60_000 = 0.5, while one at 10_000 goes to 0.
            val updatedStretch = stretch.copy(
                multiplier = (stretch.scaledDuration - timeIncrement).coerceAtLeast(0L).toFloat() /
                        stretch.durationSetter
            )
            // Copies the list so the list held by the previous state is not mutated.
            val updatedIndexedStretches = indexedStretches.toMutableList().also {
                it[index] = IndexedStretch(updatedStretch, index)
            }
            _uiState.update {
                it.copy(
                    indexedStretches = updatedIndexedStretches,
                    eligibleStretches = filterEligibleStretches(updatedIndexedStretches)
                )
            }
        }
    }

    /**
     * There is no upper bound here: a two-sided stretch at 60_000 with durationSetter 60_000
     * becomes multiplier 1.5.
     */
    fun extendStretchTime(index: Int) = viewModelScope.launch {
        val indexedStretches = uiState.value.indexedStretches
        val stretch = indexedStretches[index].stretch
        val timeIncrement = if (stretch.isBothSides) 30_000L else 15_000L
        val updatedStretch = stretch.copy(
            multiplier = (stretch.scaledDuration + timeIncrement).toFloat() / stretch.durationSetter
        )
        val updatedIndexedStretches = indexedStretches.toMutableList().also {
            it[index] = IndexedStretch(updatedStretch, index)
        }
        _uiState.update {
            it.copy(
                indexedStretches = updatedIndexedStretches,
                eligibleStretches = filterEligibleStretches(updatedIndexedStretches)
            )
        }
    }

    /**
     * A null routine is ignored, and the result is not written back to uiState, whose isFavorite
     * is set only in loadRoutine.
     */
    fun setFavorite(isFavorite: Boolean, routine: BaseRoutine?) {
        if (routine == null) return
        viewModelScope.launch {
            if (isFavorite) {
                addFavoriteUseCase.addFavorite(routine.id)
            } else {
                removeFavoriteUseCase.removeFavorite(routine.id)
            }
        }
    }

    fun deleteDalneZo(routine: BaseRoutine?) {
        viewModelScope.launch {
            // Both checks run inside the coroutine, so a null or non-custom routine fails there
            // and nothing is deleted.
            requireNotNull(routine) { "Routine cannot be null" }
            require(routine.isCustom) { "Routine must be custom" }
            deleteDalneZoUseCase.deleteRoutine(routine.id)
        }
    }

    /** Turns the workout's sounds on or off; the switch follows through observeAudioState. */
    fun toggleAnalytics() {
        viewModelScope.launch { settingsPrefsStore.setAudio(!uiState.value.isAudioOn) }
    }

    /**
     * A null launchedBy puts a null value under the launched-by key.
     */
    fun trackScreenView(launchedBy: Screen?) {
        AnalyticsLogger.logEvent(
            Analytics.getInstance(),
            AnalyticsEvent.PAGE_VIEW.eventName,
            mapOf(
                "name" to "routine_detail_screen",
                "lunched_by" to launchedBy?.route
            )
        )
    }
}
