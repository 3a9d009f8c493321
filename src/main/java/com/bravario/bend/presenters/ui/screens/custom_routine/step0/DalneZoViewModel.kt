/*
 * Exposes custom routines that are not archived as StateFlow UI state. The repository's lists go
 * through filteredRoutineFlow, which drops archived routines. routineListFlow then wraps each list
 * in CustomRoutineState(list, false), and stateIn shares the result.
 */
package com.bravario.bend.presenters.ui.screens.custom_routine.step0

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

import repository.CustomRoutinesRepository

import state.CustomRoutineState

class DalneZoViewModel(
    customRoutinesRepository: CustomRoutinesRepository,
) : ViewModel() {

    /**
     * WhileSubscribed(5_000) keeps the upstream running for five seconds after the last subscriber
     * leaves. Until the first list arrives, collectors get a default CustomRoutineState().
     */
    private val repository = customRoutinesRepository

    // Routines that are not archived, wrapped in UI state
    val unarchivedRoutines: StateFlow<CustomRoutineState> = repository.routinesFlow()
        .filteredRoutineFlow()
        .routineListFlow()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = CustomRoutineState(),
        )
}
