/*
 * Hands a routine id to the summary repository's syncSummary and returns its result.
 */
package app.routine

import javax.inject.Inject
import summary.SummaryRepository

/** Stores the id of the routine last played, for the summary to come back to. */
class SetRoutineIdUseCase @Inject constructor(private val summaryRepository: SummaryRepository) {
    suspend operator fun invoke(routineId: String) = summaryRepository.syncSummary(routineId)
}
