package app.stats

import app.routine2.RoutineRepository
import javax.inject.Inject

/**
 * Thin pass-through over the workout record; no caching or mapping of the streak.
 */
class GetActiveStreakUseCaseImpl @Inject constructor(
    private val statsRepository: RoutineRepository
) : GetActiveStreakUseCase {
    override suspend fun invoke() = statsRepository.observeRoutines()
}
