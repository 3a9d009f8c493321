/*
 * Stores the user's chosen conditions in the shared DataStore as one comma-joined string of enum
 * names. It reads them back as a flow that emits again after every edit.
 */
package app.conditions2

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.account.sync.ConditionsRepository
import app.whatsnew.dataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.map
import onboarding2.Condition

/** The chosen conditions and concerns, kept like the caution areas as a comma-joined list of names. */
class ConditionsPreferences @Inject constructor(
    @ApplicationContext private val context: Context
) : ConditionsRepository {

    private val conditionsKey = stringPreferencesKey("bend_conditions_key")

    /**
     * Emits null when the key was never written. A stored empty string gives an empty list,
     * because the filter drops the single empty piece. Condition.valueOf throws on a name that is
     * not a Condition.
     */
    override fun getConditions() = context.dataStore.data.map { preferences ->
        preferences[conditionsKey]?.split(",")?.filter { it.isNotEmpty() }?.map { Condition.valueOf(it) }
    }

    override suspend fun syncConditions(conditions: List<Condition>) {
        // An empty list is stored as an empty string, which reads back as an empty list rather
        // than null.
        context.dataStore.edit { it[conditionsKey] = conditions.joinToString(",") { c -> c.name } }
    }
}
