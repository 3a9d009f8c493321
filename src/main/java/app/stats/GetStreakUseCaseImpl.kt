package app.stats

import app.api.SessionApi

/**
 * Thin pass-through over SessionApi; streak comes back unchanged from getStreak.
 */
class GetStreakUseCaseImpl(
    private val statsRepository: SessionApi
) : GetStreakUseCase {
    override suspend fun fetchStreak() =
        statsRepository.getStreak()
}
