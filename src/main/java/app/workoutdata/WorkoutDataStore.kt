/*
 * Writes a ZonedDateTime as epoch milliseconds and reads it back as a nullable long.
 */
package app.workoutdata

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import app.whatsnew.dataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.ZonedDateTime
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** When the current workout started, as epoch milliseconds in the app's DataStore. */
class WorkoutDataStore @Inject constructor(@ApplicationContext private val context: Context) {
    private val startDateKey = longPreferencesKey("bend_workout_start_date")

    suspend fun save(time: ZonedDateTime) {
        // Only the instant survives: two times in different zones at the same moment store the
        // same number.
        context.dataStore.edit { it[startDateKey] = time.toInstant().toEpochMilli() }
    }

    /**
     * Null until save is first called.
     */
    fun startDateFlow(): Flow<Long?> = context.dataStore.data.map { it[startDateKey] }
}
