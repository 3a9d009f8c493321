package app.stats

import app.api.SessionApi

/**
 * Thin pass-through over SessionApi; totals come back unchanged from getTotals.
 */
class GetTotalsUseCaseImpl(
    private val statsRepository: SessionApi
) : GetTotalsUseCase {
    override suspend fun fetchTotals() =
        statsRepository.getTotals()
}
