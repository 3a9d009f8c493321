/*
 * Checks the current and longest streaks computed from dates relative to today, covering duplicate
 * dates, gaps, an empty list and a future date.
 */
package app.streak

import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StreakCalculatorTest {
    private val today = LocalDate.now()

    @Test
    fun currentStreakCountsConsecutiveDaysEndingTodayOrYesterday() = runBlocking {
        // Today, yesterday twice and two days ago make three: the duplicate counts once, and the
        // gap before five days ago ends the run.
        val run = listOf(today.minusDays(5), today.minusDays(2), today.minusDays(1), today.minusDays(1), today)
        assertEquals(3, StreakCalculator.calculateCurrentStreak(run))
        // Without today, the run ending yesterday still counts, giving 2.
        assertEquals(2, StreakCalculator.calculateCurrentStreak(run.dropLast(1)))
        // A latest date two days ago means no current streak.
        assertEquals(0, StreakCalculator.calculateCurrentStreak(listOf(today.minusDays(3), today.minusDays(2))))
        // Tomorrow adds nothing, so today stands alone.
        assertEquals(1, StreakCalculator.calculateCurrentStreak(listOf(today, today.plusDays(1))))
    }

    @Test
    fun longestStreakFindsTheLongestRunInAnyOrder() = runBlocking {
        // Ten, nine and eight days ago, with eight repeated, give a run of 3 even out of order;
        // today alone is shorter.
        val days = listOf(today, today.minusDays(10), today.minusDays(9), today.minusDays(8), today.minusDays(8))
        assertEquals(3, StreakCalculator.longestStreak(days))
        assertEquals(0, StreakCalculator.longestStreak(emptyList()))
    }
}
