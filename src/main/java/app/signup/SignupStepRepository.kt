/*
 * Saves the signup step index as an int under one preferences key, overwriting the stored step
 * each time.
 */
package app.signup

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import app.whatsnew.dataStore

class SignupStepRepository(private val context: Context) : SignUpDataStore {

    override suspend fun saveStep(index: Int) {
       context.dataStore.edit { it[KEY_RAW] = index }
    }

    private val KEY_RAW = intPreferencesKey("bend_signup_step")


}
