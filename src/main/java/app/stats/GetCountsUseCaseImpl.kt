package app.stats

import app.api.SessionApi

/**
 * Thin pass-through over SessionApi; counts come back unchanged from getCounts.
 */
class GetCountsUseCaseImpl(
    private val statsRepository: SessionApi
) : GetCountsUseCase {
    override suspend fun fetchCounts() =
        statsRepository.getCounts()
}
