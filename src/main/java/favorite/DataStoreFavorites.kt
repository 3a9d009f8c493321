/*
 * Stores favorite routine ids in DataStore preferences as one comma-joined string under a single
 * key. Reads split that string back into a list, and each change reads, edits and rewrites the
 * whole string inside one edit call.
 */
package favorite

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.whatsnew.dataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DataStoreFavorites @Inject constructor(@ApplicationContext private val context: Context) :
    FavoriteRoutinesLocalDataSource {

    private val key = stringPreferencesKey(
        "bend_favorite"
    )

    /**
     * ifEmpty turns a stored empty string into null, so it yields an empty list rather than one
     * empty id. Duplicates are dropped only in what is emitted, e.g. "a,b,a" yields [a, b].
     */
    override fun getFavorites(): Flow<List<String>> =
        context.dataStore.data.map { preferences ->
            val ids = preferences[key]?.ifEmpty { null }?.split(",")?.toMutableList() ?: emptyList()

            ids.distinct()
        }

    override suspend fun addFavorite(id: String) {
        context.dataStore.edit { preferences ->
            val ids = preferences[key]?.ifEmpty { null }?.split(",")?.toMutableList() ?: mutableListOf()
            // Nothing checks for an existing id, so adding "a" to "a" stores "a,a"; getFavorites
            // hides the repeat through distinct.
            ids.add(id)
            preferences[key] = ids.joinToString(",")
        }
    }

    override suspend fun removeFavorite(id: String) {
        context.dataStore.edit { preferences ->
            val ids = preferences[key]?.ifEmpty { null }?.split(",")?.toMutableList() ?: mutableListOf()
            // Every occurrence is removed, so a duplicated id does not remain after one
            // removal.
            ids.removeAll { it == id }
            preferences[key] = ids.joinToString(",")
        }
    }

    /**
     * Writes an empty string instead of removing the key; the readers above treat it the same as
     * no value.
     */
    override suspend fun clearFavorites() {
        context.dataStore.edit { preferences ->
            preferences[key] = ""
        }
    }
}
