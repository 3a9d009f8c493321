package app.stats

import app.routine2.RoutineRepository
import javax.inject.Inject

/**
 * Thin pass-through over the stats repository; the day count is returned without any transformation.
 */
class GetDaysCompletedUseCaseImpl @Inject constructor(
    private val statsRepository: RoutineRepository
) : GetDaysCompletedUseCase {
    override suspend fun invoke() = statsRepository.observeRoutineCount()
}
