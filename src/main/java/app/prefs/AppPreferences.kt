/*
 * Persists app settings and account state in a Preferences DataStore and exposes each value as a
 * Flow. Every getter wraps context.dataStore.data in a fresh cold flow, either a small inner Flow
 * class or a map call, that turns each Preferences snapshot into a typed value with a default for
 * a missing key. Each setter runs one dataStore.edit transaction that writes a single key, after
 * which collectors of the matching flow receive the new snapshot. Enums, instants and date lists
 * are turned into strings or longs on write and parsed back on read.
 */
package app.prefs

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.whatsnew.dataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import app.settings.DelaySeconds
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

/**
 * Holds no in-memory copy of any value, so every read and write goes through the shared DataStore.
 */
class AppPreferences @Inject constructor(@ApplicationContext private val context: Context) : SettingsPrefsStore {

    /**
     * These string names are what is saved on disk; changing one leaves the old stored value
     * unreachable and the reader falls back to its default.
     */
    private val audioKey = booleanPreferencesKey("bend_audio_key")
    private val audioDelaySecondsKey = stringPreferencesKey("bend_audio_timer_delay")
    private val adjustIdKey = stringPreferencesKey("bend_adjust_id_key")
    private val bendIdKey = stringPreferencesKey("bend_bend_id_key")
    private val subscriptionStatusKey = stringPreferencesKey("bend_subscription_status_key")
    private val firstLaunchKey = booleanPreferencesKey("bend_is_first_launch_key")
    private val termsAcceptedKey = booleanPreferencesKey("bend_has_terms_and_conditions_accepted_key")
    private val freeTrialKey = longPreferencesKey("bend_free_trial_key")
    private val purchaseCompletedKey = booleanPreferencesKey("bend_purchase_completed_key")
    private val userIdKey = stringPreferencesKey("bend_user_id_key")
    private val showOnboardingKey = booleanPreferencesKey("bend_show_onboarding_key")
    private val lastCheckedKey = stringPreferencesKey("bend_last_checked_key")

    private inner class AudioFlow(
        private val data: Flow<Preferences>,
    ) : Flow<Boolean> {

        // Emits once per Preferences snapshot, including snapshots where only other keys changed,
        // so collectors can receive the same value several times in a row; an unset key reads as
        // true.
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            data.collect { preferences ->
                collector.emit(preferences[audioKey] ?: true)
            }
        }

    }

    private inner class AdjustIdFlow(
        private val data: Flow<Preferences>,
    ) : Flow<String> {

        override suspend fun collect(collector: FlowCollector<String>) {
            // An unset id reads as the empty string, which a caller cannot tell apart from an id
            // explicitly set to empty.
            data.collect { preferences ->
                collector.emit(preferences[adjustIdKey] ?: "")
            }
        }

    }

    private inner class BendIdFlow(
        private val data: Flow<Preferences>,
    ) : Flow<String> {

        override suspend fun collect(collector: FlowCollector<String>) {
            data.collect { preferences ->
                collector.emit(preferences[bendIdKey] ?: "")
            }
        }

    }

    private inner class SubscriptionActiveFlow(
        private val data: Flow<Preferences>,
    ) : Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            // Reads true only when the stored text equals the marker written by
            // setSubscriptionActive(true); an unset key, the other marker or any other text reads
            // false.
            data.collect { preferences ->
                collector.emit(preferences[subscriptionStatusKey] == "QlEJGQE8P1u1bpsy6DfreUAOqrfwP5")
            }
        }

    }

    private inner class AudioTimerDelayFlow(
        private val data: Flow<Preferences>,
    ) : Flow<DelaySeconds?> {

        override suspend fun collect(collector: FlowCollector<DelaySeconds?>) {
            data.collect { preferences ->
                val name = preferences[audioDelaySecondsKey]
                // The delay is stored by enum name, so renaming a DelaySeconds constant makes an old
                // value match nothing and read back as null, the same as never set.
                val delay = DelaySeconds.values().firstOrNull { it.name == name }
                collector.emit(delay)
            }
        }

    }

    private inner class FreeTrialFlow(
        private val data: Flow<Preferences>,
    ) : Flow<ZonedDateTime?> {

        override suspend fun collect(collector: FlowCollector<ZonedDateTime?>) {
            data.collect { preferences ->
                val freeTrialTime = preferences[freeTrialKey]
                // The saved epoch milliseconds are rebuilt in the device's current zone, so the
                // instant is kept but the zone of the value given to setFreeTrial is not.
                collector.emit(freeTrialTime?.let { Instant.ofEpochMilli(it).atZone(ZoneId.systemDefault()) })
            }
        }

    }

    private inner class FirstLaunchFlow(
        private val data: Flow<Preferences>,
    ) : Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            data.collect { preferences ->
                collector.emit(preferences[firstLaunchKey] ?: true)
            }
        }

    }

    private inner class TermsAcceptedFlow(
        private val data: Flow<Preferences>,
    ) : Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            // As with audio and first launch, an unset key reads true, so a fresh install reports
            // the terms as accepted until false is written.
            data.collect { preferences ->
                collector.emit(preferences[termsAcceptedKey] ?: true)
            }
        }

    }

    override
    suspend fun setAdjustId(value: String) {
        // edit runs an atomic read-modify-write of the whole store and returns once the change is
        // persisted, throwing if the write fails.
        context.dataStore.edit { preferences ->
            preferences[adjustIdKey] = value
        }
    }

    /**
     * A new wrapper is built on each access; it is cold and starts reading the store only when
     * collected.
     */
    override val audioFlow: Flow<Boolean> get() = AudioFlow(context.dataStore.data)

    override val bendIdFlow: Flow<String> get() = BendIdFlow(context.dataStore.data)

    override val adjustIdFlow: Flow<String> get() = AdjustIdFlow(context.dataStore.data)

    override val firstLaunchFlow: Flow<Boolean> get() = FirstLaunchFlow(context.dataStore.data)

    override suspend fun setBendId(value: String) {
        context.dataStore.edit { preferences ->
            preferences[bendIdKey] = value
        }
    }

    /**
     * Saves the constant's name, which AudioTimerDelayFlow later matches against
     * DelaySeconds.values().
     */
    override suspend fun setAudioTimerDelay(value: DelaySeconds) {
        context.dataStore.edit { preferences ->
            preferences[audioDelaySecondsKey] = value.name
        }
    }

    override val audioTimerDelayFlow: Flow<DelaySeconds?> get() = AudioTimerDelayFlow(context.dataStore.data)

    override suspend fun setAudio(value: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[audioKey] = value
        }
    }

    override val freeTrialFlow: Flow<ZonedDateTime?> get() = FreeTrialFlow(context.dataStore.data)

    override val termsAcceptedFlow: Flow<Boolean> get() = TermsAcceptedFlow(context.dataStore.data)

    override suspend fun setTermsAccepted(value: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[termsAcceptedKey] = value
        }
    }

    /**
     * Stores only the instant as epoch milliseconds; for example, an instant one second after the
     * epoch is saved as 1000.
     */
    override suspend fun setFreeTrial(time: ZonedDateTime) {
        context.dataStore.edit { preferences ->
            preferences[freeTrialKey] = time.toInstant().toEpochMilli()
        }
    }

    // The status is stored as one of two fixed marker strings.
    override suspend fun setSubscriptionActive(value: Boolean) {
        context.dataStore.edit { preferences ->
            if (value)
                // Writing false stores the other marker instead of removing the key;
                // SubscriptionActiveFlow reads both that marker and a missing key as false.
                preferences[subscriptionStatusKey] = "QlEJGQE8P1u1bpsy6DfreUAOqrfwP5"
            else
                preferences[subscriptionStatusKey] = "Rg1NPYX3nYGzmocrmWgpWx3K2lmbQC"
        }
    }

    override suspend fun setFirstLaunch(value: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[firstLaunchKey] = value
        }
    }

    override val subscriptionActiveFlow: Flow<Boolean> get() = SubscriptionActiveFlow(context.dataStore.data)

    override suspend fun setPurchaseCompleted(value: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[purchaseCompletedKey] = value
        }
    }

    /**
     * Built with map rather than an inner Flow class, but behaves the same way: one emission per
     * snapshot and the empty string when unset.
     */
    override val userIdFlow: Flow<String> get() = context.dataStore.data.map { it[userIdKey] ?: "" }

    override suspend fun setUserId(value: String) {
        context.dataStore.edit { preferences ->
            preferences[userIdKey] = value
        }
    }

    // A new user is shown the onboarding until setShowOnboarding(false) is written.
    override fun showOnboardingFlow(): Flow<Boolean> = context.dataStore.data.map { it[showOnboardingKey] ?: true }

    override suspend fun setShowOnboarding(value: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[showOnboardingKey] = value
        }
    }


    // The days a routine was completed, ascending, stored as ISO dates joined by commas.
    override fun lastCheckedFlow(): Flow<List<LocalDate>> =
        context.dataStore.data.map { p -> p[lastCheckedKey]?.split(",")?.filter { it.isNotEmpty() }?.map(LocalDate::parse).orEmpty() }

    /**
     * Splits the stored text, drops empty pieces (a missing value becomes empty text, which splits
     * into one empty piece), appends the day in ISO form, then keeps only first occurrences, so
     * adding a day already stored leaves the text unchanged: stored A,B plus B stays A,B, while
     * plus C becomes A,B,C. New days always go at the end, so the order follows the order of
     * calls. lastCheckedFlow parses every entry with LocalDate.parse, so any entry not in ISO form
     * makes that flow throw.
     */
    override suspend fun addLastChecked(day: LocalDate) {
        context.dataStore.edit { p -> p[lastCheckedKey] = (p[lastCheckedKey].orEmpty().split(",").filter { it.isNotEmpty() } + day.toString()).distinct().joinToString(",") }
    }
}
