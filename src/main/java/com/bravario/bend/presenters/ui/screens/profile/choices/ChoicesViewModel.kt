/*
 * Holds the user's profile choices in a state flow and keeps them in step with
 * OnBoardingPreferences. At creation it fills the option lists from the enum values and starts
 * four collectors that copy each stored preference into the matching selection. The add and remove
 * methods edit only the in-memory selection. submitChanges compares that selection with the stored
 * values, and the save methods each write one selection back to the preferences.
 */
package com.bravario.bend.presenters.ui.screens.profile.choices

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import state.ChoicesState
import onboarding2.BodyPart as FocusArea
import onboarding2.CautionArea
import onboarding2.Condition as HealthCondition
import onboarding2.Experience
import preferences.OnBoardingPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ChoicesViewModel @Inject constructor(
    private val onBoardingPref: OnBoardingPreferences,
) : ViewModel() {

    /**
     * Single source of UI state; every change goes through copy, so observers always receive a new
     * ChoicesState instance.
     */
    private val mutableState = MutableStateFlow(ChoicesState())
    val state = mutableState.asStateFlow()

    /**
     * Only submitChanges emits here, and only the value true; with default SharedFlow settings
     * there is no replay, so an emission made while nothing collects is lost.
     */
    private val mutableEvents = MutableSharedFlow<Boolean>()
    val events = mutableEvents.asSharedFlow()

    init {
        // Option lists are set once, before the collectors start, and are never changed
        // afterwards.
        mutableState.value = mutableState.value.copy(
            experienceOptions = experienceOptions(),
            focusAreaOptions = focusAreaOptions(),
            healthConditionOptions = healthConditionOptions(),
            cautionAreaOptions = cautionAreaOptions(),
        )
        viewModelScope.launch {
            // collectLatest keeps running for the life of the ViewModel, so each new stored value
            // replaces the current selection, including any edits that have not been saved.
            onBoardingPref.experience().collectLatest { experience ->
                mutableState.update { it.copy(selectedExperience = experience) }
            }
        }
        viewModelScope.launch {
            onBoardingPref.focusAreas().collectLatest { focusAreas ->
                mutableState.update {
                    // A null stored list becomes an empty selection, so the state never holds null
                    // here.
                    it.copy(selectedFocusAreas = focusAreas.orEmpty())
                }
            }
        }
        viewModelScope.launch {
            onBoardingPref.healthConditions().collectLatest { healthConditions ->
                mutableState.update {
                    it.copy(selectedHealthConditions = healthConditions.orEmpty())
                }
            }
        }
        viewModelScope.launch {
            onBoardingPref.obteTo().collectLatest { obteTo ->
                mutableState.update {
                    it.copy(selectedObteTo = obteTo.orEmpty())
                }
            }
        }
    }

    private fun <T> addSelected(
        item: T,
        currentList: List<T>,
        updateState: (ChoicesState, List<T>) -> ChoicesState,
    ) {
        // Builds a fresh list instead of mutating the old one, so StateFlow sees a changed value.
        // Nothing checks whether the item is already present, so adding it twice leaves two
        // entries.
        val newList = currentList.toMutableList().apply { add(item) }
        mutableState.update { updateState(it, newList) }
    }

    private fun <T> removeSelected(
        item: T,
        currentList: List<T>,
        updateState: (ChoicesState, List<T>) -> ChoicesState,
    ) {
        // remove drops only the first equal entry; if the item is absent the list is unchanged,
        // but the state is still updated with the copy.
        val newList = currentList.toMutableList().apply { remove(item) }
        mutableState.update { updateState(it, newList) }
    }

    /**
     * values() returns constants in declaration order, which sets the order the options are shown
     * in.
     */
    private fun experienceOptions(): List<Experience> = Experience.values().toList()
    private fun focusAreaOptions(): List<FocusArea> = FocusArea.values().toList()
    private fun healthConditionOptions(): List<HealthCondition> = HealthCondition.values().toList()
    private fun cautionAreaOptions(): List<CautionArea> = CautionArea.values().toList()

    fun addCautionArea(cautionArea: CautionArea) {
        // The current list is read when the coroutine runs, not when the method is called.
        viewModelScope.launch {
            addSelected(
                item = cautionArea,
                currentList = state.value.selectedObteTo,
                updateState = { s, newList -> s.copy(selectedObteTo = newList) }
            )
        }
    }

    /**
     * Unlike the list edits, this updates the state at once on the caller's thread without
     * launching a coroutine.
     */
    fun selectExperience(experience: Experience) {
        mutableState.update { it.copy(selectedExperience = experience) }
    }

    fun addFocusArea(focusArea: FocusArea) {
        viewModelScope.launch {
            addSelected(
                item = focusArea,
                currentList = state.value.selectedFocusAreas,
                updateState = { s, newList -> s.copy(selectedFocusAreas = newList) }
            )
        }
    }

    fun addHealthCondition(condition: HealthCondition) {
        viewModelScope.launch {
            addSelected(
                item = condition,
                currentList = state.value.selectedHealthConditions,
                updateState = { s, newList -> s.copy(selectedHealthConditions = newList) }
            )
        }
    }

    fun removeCautionArea(cautionArea: CautionArea) {
        viewModelScope.launch {
            removeSelected(
                item = cautionArea,
                currentList = state.value.selectedObteTo,
                updateState = { s, newList -> s.copy(selectedObteTo = newList) }
            )
        }
    }

    fun removeFocusArea(focusArea: FocusArea) {
        viewModelScope.launch {
            removeSelected(
                item = focusArea,
                currentList = state.value.selectedFocusAreas,
                updateState = { s, newList -> s.copy(selectedFocusAreas = newList) }
            )
        }
    }

    fun removeHealthCondition(condition: HealthCondition) {
        viewModelScope.launch {
            removeSelected(
                item = condition,
                currentList = state.value.selectedHealthConditions,
                updateState = { s, newList -> s.copy(selectedHealthConditions = newList) }
            )
        }
    }

    // Emits an event when any choice differs from the saved preferences; otherwise marks the state as submitted.
    fun submitChanges() {
        viewModelScope.launch {
            // Each check reads the current stored value with first() and stops at the first
            // mismatch, so at most one event is sent. Lists are compared by equals, which depends
            // on order: a selection of [A, B] against a stored [B, A] counts as changed and emits
            // true.
            if (state.value.selectedExperience != onBoardingPref.experience().first()) {
                mutableEvents.emit(true)
            } else if (state.value.selectedFocusAreas != onBoardingPref.focusAreas()
                    .first().orEmpty()
            ) {
                mutableEvents.emit(true)
            } else if (state.value.selectedHealthConditions != onBoardingPref.healthConditions()
                    .first().orEmpty()
            ) {
                mutableEvents.emit(true)
            } else if (state.value.selectedObteTo != onBoardingPref.obteTo()
                    .first().orEmpty()
            ) {
                mutableEvents.emit(true)
            } else {
                // This is reached only when all four selections equal the stored values.
                mutableState.update {
                    it.copy(
                        isSubmitted = true
                    )
                }
            }
        }
    }

    fun saveObteTo() {
        viewModelScope.launch {
            // Each save method writes just one of the four selections; submitChanges saves nothing
            // itself.
            onBoardingPref.saveObteTo(state.value.selectedObteTo)
        }
    }

    fun saveExperience() {
        viewModelScope.launch {
            onBoardingPref.saveExperience(state.value.selectedExperience)
        }
    }

    fun saveFocusAreas() {
        viewModelScope.launch {
            onBoardingPref.saveFocusAreas(state.value.selectedFocusAreas)
        }
    }

    fun saveHealthConditions() {
        viewModelScope.launch {
            onBoardingPref.saveHealthConditions(state.value.selectedHealthConditions)
        }
    }
}
