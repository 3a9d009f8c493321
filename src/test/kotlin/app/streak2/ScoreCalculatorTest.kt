/*
 * Checks the score this package's StreakCalculator derives from a list of workout dates and an
 * integer passed with it, and the level its getNextLevel returns.
 */
package app.streak2

import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test

class ScoreCalculatorTest {
    private val today = LocalDate.now()

    @Test
    fun consecutiveDaysAddMoreEachDayAndMissedDaysCost() {
        // Three consecutive days ending today, passed with 3, give 6.
        assertEquals(6, StreakCalculator(listOf(today, today.minusDays(1), today.minusDays(2)), 3).calculateScore())
        // A three-day gap costs 2+4+6 of the one point earned, the new day adds one back.
        assertEquals(1, StreakCalculator(listOf(today.minusDays(5), today.minusDays(1)), 1).calculateScore())
        // Two days missed since the only workout take the score down to zero.
        assertEquals(0, StreakCalculator(listOf(today.minusDays(3)), 0).calculateScore())
        // A latest day recorded twice pays the penalty for the days missed since then only once.
        assertEquals(30, StreakCalculator((3L..10L).map { today.minusDays(it) } + today.minusDays(3), 0).calculateScore())
        // With no dates and 9 passed, the next level is 7.
        assertEquals(7, StreakCalculator(emptyList(), 9).getNextLevel())
    }
}
