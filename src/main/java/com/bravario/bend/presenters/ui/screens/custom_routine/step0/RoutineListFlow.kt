package com.bravario.bend.presenters.ui.screens.custom_routine.step0

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import model.CustomRoutine

import state.CustomRoutineState

/**
 * Extension function to create a RoutineListFlow.
 *
 * Example usage:
 * ```
 * val uiFlow = customRoutinesRepository.routinesFlow()
 *     .filteredRoutineFlow()
 *     .routineListFlow()
 * ```
 */
fun Flow<List<CustomRoutine>>.routineListFlow(): RoutineListFlow =
    RoutineListFlow(this)

/**
 * A flow that passes each list emitted by [upstream] through a [RoutineListCollector].
 */
class RoutineListFlow(
    private val upstream: Flow<List<CustomRoutine>>
) : Flow<CustomRoutineState> {
    // Every upstream list produces exactly one state, so an empty list still replaces the initial
    // state.
    override suspend fun collect(collector: FlowCollector<CustomRoutineState>) {
        upstream.collect(RoutineListCollector(collector))
    }
}
