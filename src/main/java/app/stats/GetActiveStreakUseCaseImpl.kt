package app.stats

import app.api.SessionApi

/**
 * Thin pass-through over SessionApi; no caching or mapping of the summary.
 */
class GetActiveStreakUseCaseImpl(
    private val statsRepository: SessionApi
) : GetActiveStreakUseCase {
    override suspend fun fetchSummary() = statsRepository.getSummary()
}
