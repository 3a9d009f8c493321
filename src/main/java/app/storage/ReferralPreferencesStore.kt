/*
 * Keeps a referral code and a set of purchase IDs in the app's preferences DataStore, and exposes
 * each as a Flow that emits again whenever the stored preferences change. Purchase IDs live in one
 * comma-joined string, which is split when read and merged when written.
 */
package app.storage

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.whatsnew.dataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class ReferralPreferencesStore @Inject constructor(
    @ApplicationContext private val context: Context,
) : ReferralDataStore {

    private val referralCodeKey = stringPreferencesKey(name = REFERRAL_CODE_PREFERENCES)
    private val purchasesKey = stringPreferencesKey(name = PURCHASES_PREFERENCES)

    override fun observePurchases(): Flow<List<String>> = context.dataStore.data.map { preferences ->
        val ids = preferences[purchasesKey]?.split(",")
        if (ids != null) {
            // Drops empty pieces, because splitting an empty string yields one empty element.
            ids.filter { it.isNotEmpty() }
        } else {
            // ✅ Empty list when no IDs exist
            emptyList()
        }
    }

    /**
     * An empty stored code reads as null, which is how the empty write in clearReferralCode shows
     * up to observers.
     */
    override fun observeReferralCode(): Flow<String?> = context.dataStore.data.map { preferences ->
        preferences[referralCodeKey]?.takeIf { it.isNotEmpty() }
    }

    override suspend fun saveReferralCode(code: String) {
        context.dataStore.edit { it[referralCodeKey] = code }
    }

    override suspend fun clearReferralCode() {
        context.dataStore.edit { it[referralCodeKey] = "" }
    }

    /**
     * The read, append and write all happen inside one edit, so the merge works on the current
     * stored data.
     */
    override suspend fun addPurchaseId(id: String) {
        context.dataStore.edit { prefs ->
            val existingIds = prefs[purchasesKey]
                ?.split(",")
                ?.toMutableList() ?: mutableListOf()

            existingIds.add(id)

            // distinct keeps first occurrences in their order, so stored "a,b" plus "a" stays
            // "a,b".
            prefs[purchasesKey] = existingIds.distinct().joinToString(",")
        }
    }

    companion object {
        private const val REFERRAL_CODE_PREFERENCES = "bend_referral_code_preferences"
        private const val PURCHASES_PREFERENCES = "bend_purchases_preferences"
    }
}
