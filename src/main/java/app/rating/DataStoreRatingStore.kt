package app.rating

import datastore.AppPreferences
import preferences.PreferencesKeys
import android.content.Context

class DataStoreRatingStore(
    private val context: Context,
    private val dataStore: AppPreferences
) : RatingStore {

    /**
     * Marks whether the user has already rated, kept in the preferences store.
     */
    private val hasRatedKey = PreferencesKeys.booleanKey("bend_has_rated_key")
}
