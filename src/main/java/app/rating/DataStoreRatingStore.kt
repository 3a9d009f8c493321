/*
 * Implements RatingStore on top of a Preferences DataStore, holding the Context and a single
 * boolean preference key.
 */
package app.rating

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import android.content.Context

class DataStoreRatingStore(
    private val context: Context,
    private val dataStore: DataStore<Preferences>
) : RatingStore {

    private val hasRatedKey = booleanPreferencesKey("bend_has_rated_key")
}
