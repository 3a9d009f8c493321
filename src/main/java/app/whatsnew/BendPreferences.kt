/*
 * Keeps onboarding choices (a daily stretch condition, a goal list and a migration flag) in the
 * shared DataStore and exposes each one as a Flow. Each getter wraps the store's data flow in a
 * small inner Flow that turns every Preferences snapshot into one value. Setters write through
 * edit, and the goals flow may call setGoals itself to rewrite goals stored as numbers.
 */
package app.whatsnew

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import onboarding2.ConditionType
import onboarding2.Goal

public class BendPreferences @Inject constructor(@ApplicationContext private val context: Context) : OnboardingPrefs {
    private val goalsKey = stringPreferencesKey("bend_goals_key")
    private val dailyStretchKey = stringPreferencesKey("bend_daily_stretch_key")
    private val focusMigrationKey = booleanPreferencesKey("bend_migration_focus_parts_key")

    /**
     * Each access builds a new wrapper flow; nothing is cached here.
     */
    override val dailyStretch: Flow<ConditionType?>
        get() = DailyStretchFlow(context.dataStore.data)
    /**
     * A null argument leaves any stored value in place rather than removing it.
     */
    override suspend fun setDailyStretch(dailyStretch: ConditionType?) {
        context.dataStore.edit { preferences ->
            if (dailyStretch != null) preferences[dailyStretchKey] = dailyStretch.name
        }
    }

    override val goals: Flow<List<Goal>?>
        get() = GoalsFlow(context.dataStore.data)
    /**
     * Goals are stored as their names joined by commas, and an empty list is stored as an empty
     * string.
     */
    override suspend fun setGoals(goals: List<Goal?>) {
        context.dataStore.edit { preferences -> preferences[goalsKey] = goals.map { it?.name }.joinToString(",") }
    }

    override val focusMigrated: Flow<Boolean>
        get() = FocusMigratedFlow(context.dataStore.data)
    override suspend fun setFocusMigrated(focusMigrated: Boolean) {
        context.dataStore.edit { preferences -> preferences[focusMigrationKey] = focusMigrated }
    }

    private inner class DailyStretchFlow(private val source: Flow<Preferences>) : Flow<ConditionType?> {
        override suspend fun collect(collector: FlowCollector<ConditionType?>) = source.collect { preferences ->
            val dailyStretchName = preferences[dailyStretchKey]
            // valueOf matches the stored text to a constant, so it must equal a ConditionType name
            // exactly.
            val dailyStretch = if (dailyStretchName == null) null else ConditionType.valueOf(dailyStretchName)
            collector.emit(dailyStretch)
        }
    }

    private inner class GoalsFlow(private val source: Flow<Preferences>) : Flow<List<Goal>?> {
        override suspend fun collect(collector: FlowCollector<List<Goal>?>) = source.collect { preferences ->
            val goalsString = preferences[goalsKey]
            // split always returns at least one element for a non-null string, so first() below
            // has something to read.
            var goalsStrings = goalsString?.split(",")
            // Goals stored as numbers are converted to goals, written back and then read by name.
            if (goalsStrings?.first()?.isValid() == true) {
                val goals = goalsStrings?.map { goal -> Goal.asGoal(goal.toInt()) }
                // For example, stored "1,2" is mapped through Goal.asGoal(1) and Goal.asGoal(2).
                goals?.let { setGoals(it) }
                goalsStrings = goals?.map { it.name }
            }
            // A missing key or an empty stored string both give null.
            val goals = if (goalsStrings.isNullOrEmpty() || goalsStrings.first().isEmpty()) null else goalsStrings.map { Goal.valueOf(it) }
            collector.emit(goals)
        }
    }

    private inner class FocusMigratedFlow(private val source: Flow<Preferences>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) = source.collect { preferences ->
            collector.emit(preferences[focusMigrationKey] ?: false)
        }
    }

    /**
     * Returns true when the text parses as an Int or a Double; a null receiver gives false.
     */
    private fun String?.isValid(): Boolean = this?.toIntOrNull() != null || this?.toDoubleOrNull() != null
}
