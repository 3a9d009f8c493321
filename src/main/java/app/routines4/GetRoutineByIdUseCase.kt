/*
 * Finds a routine by id by merging the first emission of custom routines with the repository's
 * routines, sorting them by id and binary-searching the result.
 */
package app.routines4

import app.routine4.BaseRoutine
import app.routines.GetAllCustomRoutinesUseCase
import app.routines2.RoutineRepository
import kotlinx.coroutines.flow.first

class GetRoutineByIdUseCase(
    private val getAllCustomRoutinesUseCase: GetAllCustomRoutinesUseCase
) {
    private suspend fun fetchSortedRoutines(): List<BaseRoutine> {
        val allRoutines = getAllCustomRoutinesUseCase.loadRoutines().first() + RoutineRepository.getRoutines()
        return allRoutines.sortedBy { it.id }
    }

    suspend fun indexOfId(id: String): BaseRoutine {
        val routines = fetchSortedRoutines()
        // binarySearch needs the list sorted by id, which fetchSortedRoutines ensures; a negative
        // index means the id is absent, and require then throws IllegalArgumentException.
        val index = routines.binarySearch {
            compareValues(it.id, id)
        }
        require(index >= 0) { "Index not valid" }
        return fetchSortedRoutines()[index]
    }
}
