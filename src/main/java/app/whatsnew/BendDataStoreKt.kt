/*
 * Gives every Context one shared Preferences DataStore, kept in a file named bend_data_store,
 * through property delegation.
 */
package app.whatsnew

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

public val Context.dataStore: DataStore<Preferences> by preferencesDataStore("bend_data_store")
