package com.bravario.bend.presenters.ui.screens.custom_routine.step0

import kotlinx.coroutines.flow.FlowCollector

import model.CustomRoutine

import state.CustomRoutineState

/**
 * A custom collector that wraps a list of [CustomRoutine] into a [CustomRoutineState].
 *
 * This collector receives a list of routine entities and passes them downstream as UI state.
 *
 * @property collector The downstream [FlowCollector] that will receive the UI state.
 *
 * Example:
 * ```
 * val mappingCollector = RoutineListCollector(downstreamCollector)
 * upstream.collect(mappingCollector)
 * ```
 */
class RoutineListCollector(
    private val collector: FlowCollector<CustomRoutineState>
) : FlowCollector<List<CustomRoutine>> {

    /**
     * Wraps the incoming list in a [CustomRoutineState] and passes it downstream.
     *
     * @param value The list emitted by the upstream flow.
     */
    override suspend fun emit(value: List<CustomRoutine>) {
        // The second argument is always false here, so every state built from a real list carries
        // false.
        collector.emit(CustomRoutineState(value, false))
    }
}
