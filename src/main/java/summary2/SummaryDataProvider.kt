/*
 * Serves the repository's observed summary stream as this use case, mapping each value through
 * orEmpty so null emissions are replaced.
 */
package summary2

import app.routine.GetRoutineIdUseCase
import kotlinx.coroutines.flow.map
import summary.SummaryRepository

class SummaryDataProvider(
    private val summaryDataStore: SummaryRepository,
) : GetRoutineIdUseCase {

    override fun invoke() = summaryDataStore.observeSummary().map { it.orEmpty() }
}
