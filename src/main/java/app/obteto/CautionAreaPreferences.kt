/*
 * Keeps the chosen caution areas as one comma-joined string of enum names in the preferences
 * DataStore; saving writes that string, and observing splits it back into CautionArea values.
 */
package app.obteto

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.whatsnew.dataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import onboarding2.CautionArea
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class CautionAreaPreferences @Inject constructor(
    @ApplicationContext private val context: Context
) : CautionAreaStore {

    private val obteToKey = stringPreferencesKey("bend_caution_areas_key")

    /**
     * Yields null when the key is absent or holds an empty string, because splitting an empty
     * string gives one empty token; an unknown name makes valueOf throw inside the flow.
     */
    override fun observeObteTo(): Flow<List<CautionArea>?> = context.dataStore
        .data.map { preferences ->
            preferences[obteToKey]
                ?.split(",")
                ?.takeIf { it.isNotEmpty() && it.first().isNotEmpty() }
                ?.map { CautionArea.valueOf(it) }
        }

    /**
     * Drops nulls and duplicates before joining, so [A, null, A] is stored as "A"; an empty list
     * is stored empty and read back as null.
     */
    override suspend fun saveObteTo(obteTo: List<CautionArea?>) {
        context.dataStore.edit { preferences ->
            preferences[obteToKey] = obteTo.mapNotNull { it?.name }.distinct().joinToString(",")
        }
    }
}
