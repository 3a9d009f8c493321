package app.stats

import app.routine2.RoutineRepository
import javax.inject.Inject

/**
 * Thin pass-through over the stats repository; the last workout time comes back unchanged from observeRoutineIds.
 */
class GetCountsUseCaseImpl @Inject constructor(
    private val statsRepository: RoutineRepository
) : GetCountsUseCase {
    override suspend fun invoke() =
        statsRepository.observeRoutineIds()
}
