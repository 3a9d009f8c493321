package app.routine

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.whatsnew.dataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** Stores the id of the routine last played, for the summary to come back to. */
class SetRoutineIdUseCase @Inject constructor(@ApplicationContext private val context: Context) {
    suspend operator fun invoke(routineId: String) {
        context.dataStore.edit { it[stringPreferencesKey("bend_last_routine_id")] = routineId }
    }
}
