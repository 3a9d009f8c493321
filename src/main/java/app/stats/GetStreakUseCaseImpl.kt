package app.stats

import app.routine2.RoutineRepository
import javax.inject.Inject

/**
 * Thin pass-through over the stats repository; the longest streak comes back unchanged from observeRecentRoutines.
 */
class GetStreakUseCaseImpl @Inject constructor(
    private val statsRepository: RoutineRepository
) : GetStreakUseCase {
    override suspend fun invoke() =
        statsRepository.observeRecentRoutines()
}
