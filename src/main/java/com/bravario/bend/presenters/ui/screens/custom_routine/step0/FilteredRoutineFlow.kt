package com.bravario.bend.presenters.ui.screens.custom_routine.step0

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import model.CustomRoutine

/**
 * Extension function to create a FilteredRoutineFlow.
 *
 * This simplifies chaining flow operations by allowing you to apply a custom filter directly.
 *
 * Example usage:
 * ```
 * val filteredFlow = customRoutinesRepository.routinesFlow()
 *     .filteredRoutineFlow()
 * ```
 *
 * @return A FilteredRoutineFlow instance that filters out archived routines.
 */
fun Flow<List<CustomRoutine>>.filteredRoutineFlow(): FilteredRoutineFlow =
    FilteredRoutineFlow(this)

/**
 * A flow that passes each list emitted by [upstream] through a [FilteredRoutineCollector].
 */
class FilteredRoutineFlow(
    private val upstream: Flow<List<CustomRoutine>>
) : Flow<List<CustomRoutine>> {
    // No buffering or context switch; each upstream list is filtered and sent on in the collecting
    // coroutine.
    override suspend fun collect(collector: FlowCollector<List<CustomRoutine>>) {
        upstream.collect(FilteredRoutineCollector(collector))
    }
}
