/*
 * Keeps the A/B test version in the shared DataStore under one string key and reads it back as a
 * Flow. AbTestManager reads the current value with first(), and on save writes DataStore first and
 * then reports the same string through AmplitudeManager. All the differently named flow methods
 * read that one key.
 */
package app.analytics

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.adjust.AttributionService
import app.whatsnew.dataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import javax.inject.Inject

/** The A/B test version this install was given, kept in the app's DataStore. */
class AnalyticsPreferences @Inject constructor(@ApplicationContext private val context: Context) {
    private val abTestVersionKey = stringPreferencesKey("ab_test_version")

    /**
     * Emits null until a version is saved, then the stored string again on every DataStore change,
     * including edits to other keys of the shared store.
     */
    fun abTestVersionFlow(): Flow<String?> = context.dataStore.data.map { it[abTestVersionKey] }
    val abTestVersionFlow: Flow<String?> get() = abTestVersionFlow()
    /**
     * distinctUntilChanged drops the repeated values that edits to other keys would otherwise
     * emit.
     */
    fun abTestVariantFlow() = abTestVersionFlow().distinctUntilChanged()
    /**
     * These aliases return the plain flow, repeats included.
     */
    fun abTestingVariant() = abTestVersionFlow()
    fun observeCode() = abTestVersionFlow()
    fun getCounterFlow() = abTestVersionFlow()
    fun discountCodeFlow() = abTestVersionFlow()

    /**
     * DataStore's edit applies the change atomically and suspends until it is written.
     */
    suspend fun setAbTestVersion(version: String) {
        context.dataStore.edit { it[abTestVersionKey] = version }
    }
}

class AbTestManager @Inject constructor(
    private val analyticsPref: AnalyticsPreferences,
    private val adjust: AttributionService,
    private val amplitude: AmplitudeManager,
) {
    /**
     * first() takes the store's current value and stops collecting; null when no version was ever
     * saved.
     */
    suspend fun fetchVariant(): String? = analyticsPref.abTestVersionFlow().first()
    suspend fun getVariant() = fetchVariant()
    suspend fun getAbTestingVariant() = fetchVariant()

    /** Stores the version and reports it to Amplitude. */
    suspend fun saveAbTestVersion(version: String) {
        // The store is written before the report, so a failed write leaves Amplitude untouched.
        analyticsPref.setAbTestVersion(version)
        amplitude.setAbTestVariant(version)
    }
}
