package com.bravario.bend.presenters.ui.screens.shared.instructions_bottom_sheet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import obteto.GetObteToUseCase
import conditions.GetConditionsUseCase
import instructions.InstructionsUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel responsible for managing the state of the instructions bottom sheet.
 *
 * It collects conditions and caution areas from the use cases, merges them with locally set
 * ones and exposes the result as a [StateFlow] of [InstructionsUiState].
 *
 * @property getConditionsUseCase Use case that provides conditions.
 * @property getObteToUseCase Use case that provides caution areas.
 */
class InstructionsViewModel(
    private val getConditionsUseCase: GetConditionsUseCase,
    private val getObteToUseCase: GetObteToUseCase
) : ViewModel() {

    private val _uiState = MutableStateFlow(InstructionsUiState())

    /** Public, immutable state stream of [InstructionsUiState] */
    val uiState: StateFlow<InstructionsUiState> = _uiState.asStateFlow()

    /**
     * Local sets are kept apart from repository sets so a new repository emission never erases
     * what setObteTo or setConditions supplied; the state always shows their union.
     */
    private var obteTo: Set<CautionArea> = setOf()
    private var conditions: Set<Condition> = setOf()

    /**
     * Null from the use case is stored as empty, so the union still shows the local entries.
     */
    private var repoObteTo: Set<CautionArea> = setOf()
    private var repoConditions: Set<Condition> = setOf()

    init {
        viewModelScope.launch {
            // Each flow runs in its own coroutine, so a slow caution-area source never delays
            // conditions; collectLatest drops an in-flight emission when a newer one arrives.
            getObteToUseCase().collectLatest { repoData ->
                repoObteTo = repoData?.toSet() ?: emptySet()
                // Only the obteTo field is replaced inside update, so a conditions update
                // arriving concurrently is not overwritten.
                _uiState.update { it.copy(obteTo = combineObteTo()) }
            }
        }

        viewModelScope.launch {
            getConditionsUseCase().collectLatest { repoData ->
                repoConditions = repoData?.toSet() ?: emptySet()
                _uiState.update { it.copy(conditions = combineConditions()) }
            }
        }
    }

    /** Merges repository and locally set caution areas. */
    private fun combineObteTo() = repoObteTo.union(obteTo)

    /** Merges repository and locally set conditions. */
    private fun combineConditions() = repoConditions.union(conditions)

    /**
     * Updates the in-memory local caution areas.
     */
    fun setObteTo(obteTo: Set<CautionArea>) {
        // The local set is replaced, not added to: passing an empty set removes earlier local
        // entries, while repository entries stay.
        this.obteTo = obteTo
        _uiState.update { it.copy(obteTo = combineObteTo()) }
    }

    /**
     * Updates the in-memory local conditions.
     */
    fun setConditions(conditions: Set<Condition>) {
        this.conditions = conditions
        _uiState.update { it.copy(conditions = combineConditions()) }
    }
}
