package com.bravario.bend.presenters.ui.screens.custom_routine.step0

import kotlinx.coroutines.flow.FlowCollector

import model.CustomRoutine

/**
 * A custom collector that filters a list of [CustomRoutine] items.
 *
 * This collector works in conjunction with [FilteredRoutineFlow] to process each emitted list,
 * filtering out routines that are marked as archived (i.e., [CustomRoutine.isArchived] is true).
 *
 * @property collector The downstream [FlowCollector] that will receive the filtered list.
 *
 * Example:
 * ```
 * val filteredCollector = FilteredRoutineCollector(downstreamCollector)
 * upstream.collect(filteredCollector)
 * ```
 */
class FilteredRoutineCollector(
    private val collector: FlowCollector<List<CustomRoutine>>
) : FlowCollector<List<CustomRoutine>> {

    /**
     * Processes the incoming value and filters out routines that are archived.
     *
     * It filters out routines for which [CustomRoutine.isArchived] is true and passes the
     * resulting list to the downstream collector.
     *
     * @param value The list emitted by the upstream flow.
     */
    override suspend fun emit(value: List<CustomRoutine>) {
        // Keeps order; an empty list, or one where every routine is archived, is still sent on as
        // an empty list.
        collector.emit(value.filterNot { it.isArchived })
    }
}
