package app.routine

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import app.whatsnew.dataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The id of the routine last played; empty before any. */
class GetRoutineIdUseCase @Inject constructor(@ApplicationContext private val context: Context) {
    operator fun invoke(): Flow<String> =
        context.dataStore.data.map { it[stringPreferencesKey("bend_last_routine_id")] ?: "" }
}
