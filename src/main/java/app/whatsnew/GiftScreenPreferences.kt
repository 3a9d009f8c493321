/*
 * Keeps one boolean in the shared dataStore, readable as a flow and written by a suspend setter.
 */
package app.whatsnew

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Whether the one-time gift offer was shown. */
class GiftScreenPreferences @Inject constructor(@ApplicationContext private val context: Context) {
    /**
     * Renaming this key would make every device read the offer as not shown.
     */
    private val giftShownKey = booleanPreferencesKey("bend_gift_screen_shown_key")

    /**
     * Emits false until a value is written, and emits again whenever the store changes.
     */
    fun giftShownFlow(): Flow<Boolean> = context.dataStore.data.map { it[giftShownKey] ?: false }

    suspend fun setGiftScreenShown(value: Boolean) {
        context.dataStore.edit { it[giftShownKey] = value }
    }
}
