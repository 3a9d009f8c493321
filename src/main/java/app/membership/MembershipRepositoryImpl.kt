/*
 * Persists a membership status and a free-trial end time in the app's preferences DataStore and
 * exposes each as a Flow. Each observe method wraps the DataStore's data flow in a hand-written
 * Flow whose collector maps every Preferences snapshot to one value, so observers get a new
 * emission whenever the store changes. The set and clear methods write through DataStore edit,
 * which triggers those emissions. Membership is stored as one of two fixed marker strings, and the
 * trial end as LocalDateTime text.
 */
package app.membership

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.whatsnew.dataStore
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MembershipRepositoryImpl(
    context: Context
) : MembershipDataStore {

    companion object

    private val appContext = context

    /**
     * Both keys are string keys in the DataStore shared with app.whatsnew, so their names must not
     * clash with keys used there.
     */
    private val membershipKey = stringPreferencesKey("bend_membership_status_key")
    private val trialEndKey = stringPreferencesKey("bend_free_trial_months_key")


    override fun observeMembership(): Flow<Boolean> {
        return MembershipFlow(appContext.dataStore.data, this)
    }

    private class MembershipFlow(
        private val flow: Flow<Preferences>,
        private val repo: MembershipRepositoryImpl,
    ) : Flow<Boolean> {

        /**
         * Nothing runs until collect is called, and each collection starts a fresh collection of
         * the DataStore flow.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(MembershipCollector(collector, repo))
        }

        private class MembershipCollector(
            private val collector: FlowCollector<Boolean>,
            private val repo: MembershipRepositoryImpl,
        ) : FlowCollector<Preferences> {

            override suspend fun emit(value: Preferences) {
                // Member only when the stored status equals the member marker value.
                val membershipServiceStatus: Boolean = value[repo.membershipKey]?.let {
                    // Any other text, including the marker written for false, reads as not a
                    // member, and a missing key also gives false.
                    it == "qrg8ajv0awc?vpg9AHJ"
                } ?: false

                return collector.emit(membershipServiceStatus)
            }
        }
    }

    override fun observeTrialEnd(): Flow<LocalDateTime?> {
        return TrialEndFlow(appContext.dataStore.data, this)
    }

    private class TrialEndFlow(
        private val flow: Flow<Preferences>,
        private val repo: MembershipRepositoryImpl,
    ) : Flow<LocalDateTime?> {

        override suspend fun collect(collector: FlowCollector<LocalDateTime?>) {
            flow.collect(TrialEndCollector(collector, repo))
        }

        private class TrialEndCollector(
            private val collector: FlowCollector<LocalDateTime?>,
            private val repo: MembershipRepositoryImpl,
        ) : FlowCollector<Preferences> {

            override suspend fun emit(value: Preferences) {
                val trialEndDateKey = value[repo.trialEndKey]

                // Empty text is what clearTrialEnd writes, so it maps to null just like a missing
                // key.
                val trialEndDate = if (trialEndDateKey.isNullOrEmpty()) {
                    null
                } else {
                    // Reads back the ISO text produced by setTrialEnd's toString; other text makes
                    // parse throw, which ends the collection with that exception.
                    LocalDateTime.parse(trialEndDateKey)
                }

                return collector.emit(trialEndDate)
            }
        }
    }

    override suspend fun clearTrialEnd() {
        // Writes an empty string instead of removing the key, relying on observeTrialEnd treating
        // empty text as no trial end.
        appContext.dataStore.edit { prefs ->
            prefs[trialEndKey] = ""
        }
    }

    override suspend fun setTrialEnd(trialEnd: LocalDateTime) {
        appContext.dataStore.edit { prefs ->
            prefs[trialEndKey] = trialEnd.toString()
        }
    }

    override suspend fun setMembership(membership: Boolean) {
        // Must write the same marker that observeMembership compares against, or a true setting
        // reads back as false.
        appContext.dataStore.edit { prefs ->
            prefs[membershipKey] = if (membership) {
                "qrg8ajv0awc?vpg9AHJ"
            } else {
                "dxj2ubz9tmg8QMB!mkh"
            }
        }
    }
}
