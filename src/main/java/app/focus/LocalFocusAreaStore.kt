/*
 * Stores the chosen focus areas in the DataStore as a single comma-separated string of enum names,
 * and reads them back as a Flow of BodyPart lists.
 */
package app.focus

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.map
import onboarding2.BodyPart
import app.whatsnew.dataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class LocalFocusAreaStore @Inject constructor(
    @ApplicationContext private val context: Context,
) : FocusAreaStore {

    /**
     * Emits null while nothing is stored. Names that match no BodyPart constant are dropped,
     * including the text "null" that saving writes for null entries.
     */
    override fun observeFocusAreas() = context.dataStore.data.map { preferences ->
        preferences[focusAreasKey]?.split(",")?.mapNotNull { area ->
            try {
                BodyPart.valueOf(area)
            } catch (e: IllegalArgumentException) {
                // Handle the case where the string does not match any enum constant
                null
            }
        }
    }

    /**
     * Replaces the whole stored value. For example, a list with one constant and one null entry is
     * written as that constant's name, a comma, and the text null.
     */
    override suspend fun saveFocusAreas(focusAreas: List<BodyPart?>) {
        context.dataStore.edit { preferences ->
            preferences[focusAreasKey] = focusAreas.map { it?.name }.joinToString(",")
        }
    }

    /**
     * Key used to store the focus areas in DataStore preferences.
     */
    private val focusAreasKey = stringPreferencesKey("bend_focus_parts_key")
}
