/*
 * Wraps the analytics manager so launch code can record an app-open event with one call on an
 * injected instance.
 */
package events

import app.analytics.AmplitudeManager
import javax.inject.Inject

/** The app-open event sent on every launch. */
class LaunchEvents @Inject constructor(
    private val amplitudeManager: AmplitudeManager,
) {
    fun trackLaunch() = amplitudeManager.trackAppOpen()
}
