/*
 * Stores the user's Experience level in the app DataStore as its enum ordinal and exposes it as a
 * Flow for ExperienceRepository callers. Observing turns an absent key or the stored -1 back into
 * null.
 */
package app.experience

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import app.whatsnew.dataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import onboarding2.Experience
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class ExperiencePreferences @Inject constructor(@ApplicationContext context: Context) : ExperienceRepository {

    private val appContext: Context = context

    private val experienceKey: Preferences.Key<Int> =
        intPreferencesKey("bend_experience_key")

    // A missing level is stored as -1
    override suspend fun saveExperienceLevel(level: Experience?) {
        appContext.dataStore.edit { it[experienceKey] = level?.ordinal ?: -1 }
    }

    override fun observeExperienceLevel(): Flow<Experience?> =
        appContext.dataStore.data.map { preferences ->
            val ordinal: Int? = preferences[experienceKey]

            // Stored ints are positions in Experience.entries. If the enum's entries are
            // reordered, a previously saved value maps to a different level.
            when (ordinal) {
                null -> null
                -1 -> null
                else -> Experience.entries[ordinal]
            }
        }
}
