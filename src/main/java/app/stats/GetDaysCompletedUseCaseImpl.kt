package app.stats

import app.api.SessionApi

/**
 * Thin pass-through over SessionApi; goals are returned without any transformation.
 */
class GetDaysCompletedUseCaseImpl(
    private val statsRepository: SessionApi
) : GetDaysCompletedUseCase {
    override suspend fun fetchGoals() = statsRepository.getGoals()
}
