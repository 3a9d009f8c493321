package app.stats

import app.routine2.RoutineRepository
import javax.inject.Inject

/**
 * Thin pass-through over the workout record; the count is returned without any transformation.
 */
class GetDaysCompletedUseCaseImpl @Inject constructor(
    private val statsRepository: RoutineRepository
) : GetDaysCompletedUseCase {
    override suspend fun invoke() = statsRepository.observeRoutineCount()
}
