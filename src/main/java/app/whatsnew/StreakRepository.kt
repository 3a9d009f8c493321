/*
 * Reads and clears a streak string kept under its own key in the shared preferences store;
 * getStreak takes one snapshot instead of observing changes.
 */
package app.whatsnew

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import streak.StreakFormatter

public class StreakRepository(
    private val context: Context,
    private val streakFormatter: StreakFormatter
) {
    private val streakKey = stringPreferencesKey("bend_streak_key")

    public suspend fun getStreak(): String? {
        val preferences = context.dataStore.data.first()
        return preferences[streakKey]
    }

    public suspend fun resetStreak() {
        // After a reset, getStreak returns an empty string, not null.
        context.dataStore.edit { preferences -> preferences[streakKey] = "" }
    }
}
