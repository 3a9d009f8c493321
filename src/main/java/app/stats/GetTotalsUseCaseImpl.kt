package app.stats

import app.routine2.RoutineRepository
import javax.inject.Inject

/**
 * Thin pass-through over the stats repository; the days, oldest first, come back unchanged from observeRoutineDates.
 */
class GetTotalsUseCaseImpl @Inject constructor(
    private val statsRepository: RoutineRepository
) : GetTotalsUseCase {
    override suspend fun invoke() =
        statsRepository.observeRoutineDates()
}
