/*
 * Keeps per-key dashboard settings in an in-memory map, so values last only for the process and an
 * unknown key loads the defaults (0, false).
 */
package settings

/** The dashboard's own settings: the selected tab ([days]) and whether the dashboard was seen ([loaded]). */
data class StreakStats(val days: Int = 0, val loaded: Boolean = false)

/** Keeps each screen's [StreakStats] under its key for the run of the app. */
object StreakStatsStore {
    private val saved = mutableMapOf<String, StreakStats>()

    suspend fun save(key: String, stats: StreakStats) {
        saved[key] = stats
    }

    suspend fun load(key: String): StreakStats = saved[key] ?: StreakStats()
}
