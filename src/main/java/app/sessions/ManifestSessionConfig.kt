/*
 * Reads optional session overrides from the app's manifest meta-data, fetched once at construction
 * and falling back to an empty Bundle. Each property returns null when its key is absent, so
 * callers can tell an unset value from a set one.
 */
package app.sessions

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

class ManifestSessionConfig(context: Context) : SetPremiumState {

    private val metadata =
        context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData
            ?: Bundle.EMPTY

    override val sessionsEnabledOverride: Boolean?
        get() = if (metadata.containsKey("firebase_sessions_enabled")) {
            metadata.getBoolean("firebase_sessions_enabled")
        } else {
            null
        }
    override val samplingRateOverride: Double?
        get() = if (metadata.containsKey("firebase_sessions_sampling_rate")) {
            metadata.getDouble("firebase_sessions_sampling_rate")
        } else {
            null
        }
    /**
     * The timeout is stored as whole seconds, so a value of 1800 yields a Duration of 30 minutes.
     */
    override val sessionRestartTimeoutOverride: Duration?
        get() = if (metadata.containsKey("firebase_sessions_sessions_restart_timeout")) {
            metadata.getInt("firebase_sessions_sessions_restart_timeout").seconds
        } else {
            null
        }

    private companion object
}
