/*
 * Sorts the completed dates and walks them in order to build a score from 0 to 100. A date right
 * after the previous one adds the current run length, up to 7. A gap deducts missed-day penalties
 * and then adds 1. After the last date, the days missed before today are also deducted.
 */
package app.streak2

import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlin.math.min

class StreakCalculator(private val completedDays: List<LocalDate>, private val level: Int) {

    fun calculateScore() : Int {

        var score = 0
        var cooldownCount = 1
        var currentDate: LocalDate
        var prevDate: LocalDate
        val sortedDays = completedDays.sorted()

        sortedDays.forEachIndexed { index, selectedDate ->
            currentDate = LocalDate.now()
            when(index) {
                // The earliest date scores 1, so with days d, d+1 and d+2 the score goes 1, 3, 6.
                0 -> { score ++ }
                else -> {
                    prevDate = sortedDays[index - 1]
                    when(selectedDate) {
                        prevDate.plusDays(1) -> {
                            cooldownCount ++
                            score += min(7, cooldownCount)
                            score = min(100, score)
                        }
                        else -> {
                            // Each missed day costs twice its position in the gap, capped at 14
                            val diff = ChronoUnit.DAYS.between(prevDate, selectedDate).toInt() - 1
                            // Four missed days cost 2+4+6+8 = 20. Duplicate dates give diff -1 and
                            // an empty range, so they add 1 and reset the run.
                            val penalty = (1..diff).sumOf { min(14, it * 2) }
                            // The penalty is limited to the current score, so a gap always leaves
                            // a score of at least 1.
                            score = min(100, score - min(penalty, score) + 1)
                            cooldownCount = 1
                        }
                    }
                }
            }

            // After the latest completed day, apply the penalty for days missed up to today
            when(index) {
                sortedDays.lastIndex -> {
                    when(selectedDate) {
                        currentDate -> {}
                        else -> {
                            val diff = ChronoUnit.DAYS.between(selectedDate, currentDate).toInt() - 1
                            when {
                                // A last date later than today returns the score without applying
                                // any penalty for days up to today.
                                diff < 0 -> {
                                    println("Sydevik Out of Order Dates - selectedDate: $selectedDate - currentDate: $currentDate")
                                    return score
                                }
                                // Zero means the last date was yesterday, which costs nothing.
                                diff > 0 -> {
                                    val penalty = (1..diff).sumOf { min(14, it * 2) }
                                    score = min(100, score - min(penalty, score))
                                }
                            }
                        }
                    }
                }
            }
        }

        // An empty list returns 0.
        return score
    }

    fun getNextLevel() : Int {
        return min(7, level + 1)
    }


}
