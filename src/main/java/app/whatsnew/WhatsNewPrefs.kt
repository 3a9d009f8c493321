/*
 * Keeps a colon-joined list of version strings in the shared preferences DataStore; addVersion
 * appends to it and observeVersions re-emits whenever it changes.
 */
package app.whatsnew

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class WhatsNewPrefs(
    context: Context
) {

    private val appContext = context

    private val whatsNewKey = stringPreferencesKey("bend_whats_new_key")

    // Emits whether version 4.10.00 is among the stored, colon-separated versions.
    fun observeVersions(): Flow<Boolean> {
        return appContext.dataStore.data.map { prefs ->
            val versions = prefs[whatsNewKey]?.split(":").orEmpty()
            versions.contains("4.10.00")
        }
    }

    suspend fun addVersion(version: String){
        appContext.dataStore.edit { prefs ->
            val stateString = prefs[whatsNewKey]
            val versions = mutableListOf<String>()
            // A missing key yields an empty list, so the first call stores just the given version;
            // stored "4.9.00" plus "4.10.00" becomes "4.9.00:4.10.00", and a repeated version is
            // appended again.
            versions.addAll(stateString?.split(":").orEmpty())
            versions.add(version)
            if (versions.isNotEmpty()) {
                prefs[whatsNewKey] = versions.joinToString(":")
            }
        }
    }


}
