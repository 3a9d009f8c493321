package app.stats

import app.routine2.RoutineRepository
import javax.inject.Inject

/**
 * Thin pass-through over the stats repository; the days, newest first, are returned exactly as fetched.
 */
class GetHistoryUseCaseImpl @Inject constructor(
    private val statsRepository: RoutineRepository
) : GetHistoryUseCase {
    override suspend fun invoke() =
        statsRepository.observeUserData()
}
