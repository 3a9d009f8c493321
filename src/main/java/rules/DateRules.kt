package rules

import app.streak.StreakCalculator
import java.time.LocalDate

/** Rules over the days on which the user completed a routine (ascending). */
object DateRules {
    /** Days in a row, up to today or yesterday. */
    suspend fun streakDays(days: List<LocalDate>): Int = StreakCalculator.calculateCurrentStreak(days)

    /** True when the promo is switched on and the last such day is today. */
    fun isRecent(days: List<LocalDate>, promoEnabled: Boolean): Boolean =
        promoEnabled && days.lastOrNull() == LocalDate.now()
}
