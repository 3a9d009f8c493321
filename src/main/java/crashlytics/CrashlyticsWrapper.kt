/*
 * Wraps a Crashlytics instance so that configure blocks can set custom string keys.
 */
package crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsWrapper(private val crashlytics: FirebaseCrashlytics) {
    fun setKey(key: String, value: String) {
        crashlytics.setCustomKey(key, value)
    }
}
