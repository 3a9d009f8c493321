/*
 * Holds the stretch instruction screen state in one StateFlow. It fills in the video from the
 * selected exercise's id, and it keeps two intersections: fetched caution areas and conditions,
 * each intersected with a set passed in from outside. Each intersection is recomputed whenever
 * either side changes, so the setters and loaders may run in any order.
 */
package app.player.stretch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import onboarding2.Condition
import app.conditions2.ConditionsFetcher
import onboarding2.CautionArea
import app.data.RepositoryFetch
import app.routine4.Stretch
import app.video.GetVideoUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class InstructionsViewModel @Inject constructor(
    private val getConditionsUseCase: ConditionsFetcher,
    private val getObteToUseCase: RepositoryFetch,
    private val getVideoUseCase: GetVideoUseCase
) : ViewModel() {

    private val _uiState = MutableStateFlow(InstructionsUiState())
    val uiStateFlow: StateFlow<InstructionsUiState> = _uiState.asStateFlow()

    /**
     * These are the caller-supplied sides of the intersections. The loaded* fields hold the
     * fetched sides, and the UI only ever sees the overlap of the two.
     */
    private var obteTo: Set<CautionArea> = emptySet()
    private var conditions: Set<Condition> = emptySet()

    private var loadedObteTo: Set<CautionArea> = emptySet()
    private var loadedConditions: Set<Condition> = emptySet()


    fun selectExercise(exercise: Stretch) {
        _uiState.update { it.copy(exercise = exercise) }
        // isLoading stays true until this lookup finishes, whether or not a video is found.
        loadVideo(exercise.id)
    }

    fun loadObteTo() {
        viewModelScope.launch {
            getObteToUseCase.fetch().collectLatest { data ->
                loadedObteTo = data?.toSet() ?: emptySet()
                _uiState.update {
                    it.copy(
                        intersectedObteTo = computeIntersectedObteTo()
                    )
                }
            }
        }
    }

    fun loadConditions() {
        viewModelScope.launch {
            getConditionsUseCase.fetchConditions().collectLatest {
                loadedConditions = it?.toSet() ?: emptySet()
                _uiState.update {
                    it.copy(
                        intersectedConditions = computeIntersectedConditions()
                    )
                }
            }
        }
    }

    /**
     * isLoading is set to false in both branches, so a missing video still ends the loading state.
     */
    private fun loadVideo(id: Long) {
        viewModelScope.launch {
            val video = getVideoUseCase(id)
            if (video != null) {
                _uiState.update { it.copy(videoFile = video, isLoading = false) }
            } else {
                _uiState.update { it.copy(isLoading = false) }
            }

        }
    }

    private fun computeIntersectedObteTo(): Set<CautionArea> {
        // For example, loaded {A,B,C} and selected {B,D} give {B}. If either side is empty, the
        // result is empty.
        return this.loadedObteTo intersect this.obteTo
    }

    private fun computeIntersectedConditions(): Set<Condition> {
        return this.loadedConditions intersect this.conditions
    }

    fun reset() {
        // Collectors started by the load methods are not cancelled here, so a later emission
        // refills the loaded sets.
        _uiState.value = InstructionsUiState()
        obteTo = emptySet()
        conditions = emptySet()
        loadedObteTo = emptySet()
        loadedConditions = emptySet()
    }

    fun setObteTo(obteTo: Set<CautionArea>) {
        // Recomputing right away keeps the UI consistent even if fetched data arrived earlier.
        this.obteTo = obteTo
        _uiState.update {
            it.copy(
                intersectedObteTo = computeIntersectedObteTo()
            )
        }
    }

    fun setConditions(conditions: Set<Condition>) {
        this.conditions = conditions
        _uiState.update {
            it.copy(
                intersectedConditions = computeIntersectedConditions()
            )
        }
    }
}
