/*
 * Stores the first recorded app version and an install timestamp in the Preferences DataStore
 * shared from app.whatsnew. Each save method writes one key inside an edit transaction. Each
 * observe method maps the store's data flow to that key's value, and emits null until something
 * has been saved. The install date is kept as epoch milliseconds and rebuilt in the device's
 * current default zone, so the original ZonedDateTime's zone is not preserved.
 */
package app.install

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.whatsnew.dataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class BendDateStore @Inject constructor(@ApplicationContext private val context: Context):BendDateRepository{

    private val installDateKey = longPreferencesKey("bend_date_installed")
    private val initialVersionKey = stringPreferencesKey("bend_initial_app_version")

    override suspend fun observeInitialVersion(): Flow<String?> {
        return context.dataStore.data.map{prefs ->
            prefs[initialVersionKey]
        }
    }

    override suspend fun saveInitialVersion(version: String) {
        context.dataStore.edit {prefs ->
            prefs[initialVersionKey] = version
        }
    }

    /**
     * Only the instant survives: 10:00 at +02:00 and 08:00 at UTC store the same millisecond
     * value.
     */
    override suspend fun saveInstallDate(time: ZonedDateTime) {
        context.dataStore.edit {prefs ->
            prefs[installDateKey] = time.toInstant().toEpochMilli()
        }
    }

    /**
     * Converts with the system default zone at the time of reading, so the local clock time can
     * change if the device zone changes.
     */
    override suspend fun observeInstallDate(): Flow<ZonedDateTime?> = context
        .dataStore.data.map { prefs ->
            prefs[installDateKey]?.let { timeInMills ->
                Instant.ofEpochMilli(timeInMills).atZone(ZoneId.systemDefault())
            }
        }
}
