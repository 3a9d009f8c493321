/*
 * Computes day-streak statistics from lists of dates, such as the current run of consecutive days
 * and the longest run ever. The list-processing functions are suspend functions that run on the
 * default dispatcher.
 */
package app.streak

import app.routine4.RecentRoutine
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object StreakCalculator {

    private suspend fun filterDatesUpToToday(dates: List<LocalDate>): List<LocalDate> = withContext(Dispatchers.Default) {
        val today = LocalDate.now()
        dates.filter { it.isEqual(today) || it.isBefore(today) }
    }

    /**
     * Expects the dates in ascending order. Repeated dates are skipped, and the walk stops at the
     * first gap. For example, if today is the 10th and the input is [7, 8, 9, 10], the loop counts
     * three steps and the function returns 4. If the input is only [10], it returns 1.
     */
    suspend fun calculateCurrentStreak(dates: List<LocalDate>): Int = withContext(Dispatchers.Default) {
        val filteredDates = filterDatesUpToToday(dates)
        var streak = 0
        // An empty list, or a list that holds only future dates, gives a streak of 0.
        val lastDate = filteredDates.lastOrNull() ?: return@withContext 0

        // If the most recent date is older than yesterday, the streak has already ended.
        if (lastDate.isBefore(LocalDate.now().minusDays(1))) {
            return@withContext streak
        }

        // Walk back from the most recent date, counting consecutive days until the first gap.
        for (index in filteredDates.size - 1 downTo 0) {
            val date = filteredDates[index]
            val previousDate = filteredDates.getOrNull(index - 1)
            if (previousDate != null && previousDate != date) {
                if (date == previousDate.plusDays(1)) {
                    streak++
                } else {
                    break
                }
            }
        }

        // The final +1 counts the most recent day itself, because the loop counts only the links
        // between days.
        return@withContext if (streak > 0 || filteredDates.lastOrNull() == LocalDate.now() || filteredDates.lastOrNull() == LocalDate.now().minusDays(1)) streak + 1 else 0
    }

    fun countStats(stats: List<Any>): Int {
        // Counts the elements that are distinct according to equals.
        return stats.distinct().size
    }

    /**
     * Takes the last element as the latest entry and returns null when the list is empty.
     */
    suspend fun latestEntryTime(sortedStats: List<RecentRoutine>): LocalDateTime? = withContext(Dispatchers.Default) { sortedStats.lastOrNull()?.date?.toLocalDateTime() }

    /**
     * Sorts its own input. For example, [1, 2, 2, 3, 5] gives 3: the duplicate 2 is ignored, and
     * the jump from 3 to 5 resets the current run.
     */
    suspend fun longestStreak(dates: List<LocalDate>): Int = withContext(Dispatchers.Default) {
        if (dates.isEmpty()) return@withContext 0

        var longest = 1
        var current = 1
        dates.sorted().let { sortedDates ->
            var previousDate = sortedDates[0]

            for (i in 1 until sortedDates.size) {
                val currentDate = sortedDates[i]
                val daysBetween = ChronoUnit.DAYS.between(previousDate, currentDate)

                when {
                    daysBetween == 1L -> {
                        current++
                        longest = maxOf(longest, current)
                    }
                    daysBetween > 1L -> {
                        current = 1
                    }
                }
                previousDate = currentDate
            }
        }
        return@withContext longest
    }
}
