package app.stats

import app.api.SessionApi

/**
 * Thin pass-through over SessionApi; history is returned exactly as fetched.
 */
class GetHistoryUseCaseImpl(
    private val statsRepository: SessionApi
) : GetHistoryUseCase {
    override suspend fun fetchHistory() =
        statsRepository.getHistory()
}
