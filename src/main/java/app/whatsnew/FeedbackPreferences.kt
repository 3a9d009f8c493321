/*
 * Reads and writes one boolean in the shared dataStore, as a flow and a suspend setter.
 */
package app.whatsnew

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Whether the user has given feedback through the review prompt, kept in the app's DataStore. */
class FeedbackPreferences @Inject constructor(@ApplicationContext private val context: Context) {
    /**
     * The key string is the stored name; renaming it would lose values already saved on devices.
     */
    private val completedReviewPromptKey = booleanPreferencesKey("bend_completed_review_prompt_key")

    /**
     * An absent key reads as false, so a fresh install counts as no feedback given.
     */
    fun hasGivenFeedback(): Flow<Boolean> = context.dataStore.data.map { it[completedReviewPromptKey] ?: false }

    suspend fun setCompletedReviewPrompt(value: Boolean) {
        context.dataStore.edit { it[completedReviewPromptKey] = value }
    }
}
