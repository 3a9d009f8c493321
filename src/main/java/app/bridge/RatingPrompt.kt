/*
 * Reads review mode from RemoteConfig on every call and writes the installed version name into the
 * shared DataStore under its own key.
 */
package app.bridge

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.whatsnew.dataStore

/** The in-app rating prompt: shown only in review mode; remembers the app version it was set up for. */
class RatingPrompt(private val context: Context) {

    private val versionKey = stringPreferencesKey("bend_rating_prompt_version_key")

    fun isReviewModeActive(): Boolean = RemoteConfig.isInReviewMode()

    suspend fun saveRatingPromptVersion() {
        // Falls back to an empty string when the package reports no version name.
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        context.dataStore.edit { it[versionKey] = version }
    }
}
