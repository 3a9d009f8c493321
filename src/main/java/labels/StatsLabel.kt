/*
 * Pairs each stat card with the string resource of its title, so the UI resolves the text for the
 * current locale.
 */
package labels

import androidx.annotation.StringRes
import com.bravario.bend.R

/** The titles of the dashboard's four stat cards. */
enum class StatsLabel(@StringRes val resId: Int) {
    ACTIVE_STREAK(R.string.stats_active_streak),
    LONGEST_STREAK(R.string.stats_longest_streak),
    DAYS_COMPLETED(R.string.stats_days_completed),
    LAST_STRETCH(R.string.stats_last_stretch)
}
