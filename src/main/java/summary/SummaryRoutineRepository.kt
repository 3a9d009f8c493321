/*
 * Stores one routine ID under a single DataStore string key. syncSummary overwrites it, and
 * observeSummary streams the current value, or null when it was never set.
 */
package summary

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.whatsnew.dataStore

class SummaryRoutineRepository(private val context: Context) : SummaryRepository {
    /**
     * Renaming this key leaves values already saved under the old name unread.
     */
    private val summaryRoutineId = stringPreferencesKey("bend_summary_routine_id")

    override suspend fun syncSummary(routineId: String) {
        context.dataStore.edit { prefs ->
            prefs[summaryRoutineId] = routineId
        }
    }

    override fun observeSummary(): Flow<String?> {
        val data = context.dataStore.data
        // Collecting this flow collects the DataStore's data. Every preferences change, even to
        // other keys, re-emits the value, so repeats are possible.
        return object : Flow<String?> {
            override suspend fun collect(collector: FlowCollector<String?>) {
                data.collect { prefs ->
                    collector.emit(prefs[summaryRoutineId])
                }
            }
        }
    }
}
