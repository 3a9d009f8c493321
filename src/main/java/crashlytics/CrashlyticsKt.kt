/*
 * Kotlin extensions that give Firebase a crashlytics property and a builder-style block for
 * setting custom keys.
 */
package crashlytics

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.FirebaseCrashlytics

val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()

fun FirebaseCrashlytics.configure(init: CrashlyticsWrapper.() -> Unit) =
    CrashlyticsWrapper(this).init()
