/*
 * Sets up Firebase Remote Config at app startup through androidx.startup and starts one fetch.
 * create stores the context and launch events, applies the hourly interval and the XML defaults,
 * then calls fetchAndActivate without waiting and returns the instance at once. Success and
 * failure are each logged to Crashlytics. Both paths read the A/B variant on a background
 * coroutine, but only the success path also calls onFetchSucceeded.
 */
package com.bravario.bend.data.startup

import M3.LaunchEvent
import app.analytics.Logger
import S4.CrashlyticsLogger
import android.content.Context
import androidx.startup.Initializer
import com.bravario.bend.R
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import i4.LaunchComponent
import i4.LaunchEvents
import k4.AbTestingRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppLaunchInitializer : Initializer<FirebaseRemoteConfig> {
    private lateinit var context: Context
    private lateinit var launchEvents: LaunchEvents

    // Remote config is fetched at most once per hour.
    private val remoteConfigSettings = remoteConfigSettings {
        // 60 * 60 = 3600 seconds; fetches within that window are served from the cache.
        minimumFetchIntervalInSeconds = 60 * 60L
    }

    override fun create(context: Context): FirebaseRemoteConfig {
        Logger.log("FirebaseRemoteConfigInitializer create")
        this.context = context

        val launchComponent = S9.b_2.a(context, LaunchComponent::class.java)

        // Assigned before fetchRemoteConfig, so the listeners that use launchEvents never see it
        // uninitialised.
        launchEvents = launchComponent.launchEvents()

        val firebaseRemoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
        firebaseRemoteConfig.setConfigSettingsAsync(remoteConfigSettings)
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        fetchRemoteConfig(firebaseRemoteConfig)
        return firebaseRemoteConfig
    }

    /**
     * No other initializer has to run first.
     */
    override fun dependencies(): List<Class<out Initializer<*>?>?> = emptyList()

    private fun fetchRemoteConfig(firebaseRemoteConfig: FirebaseRemoteConfig) {

        CrashlyticsLogger.logEvent(
            crashlytics = a3.a_2.a(),
            event = LaunchEvent.FETCHING_REMOTE_CONFIG.key()
        )

        firebaseRemoteConfig
            .fetchAndActivate()
            .addOnSuccessListener { reportFetchSuccess(it) }
            .addOnFailureListener { reportFetchFailure(it) }
    }

    private fun reportFetchFailure(exception: Exception) {
        Logger.log("Remote Config fetching error: $exception")

        CrashlyticsLogger.logEventWithParams(
            crashlytics = a3.a_2.a(),
            event = LaunchEvent.FETCHING_REMOTE_CONFIG_ON_FAILURE.key(),
            params = mapOf("message" to exception.message)
        )

        // Failure still records the variant but never signals onFetchSucceeded.
        CoroutineScope(Dispatchers.Default).launch {
            recordAbTestVariant()
        }
    }

    /**
     * isSuccessful is the Boolean from fetchAndActivate, true only when newly fetched values were
     * activated; it is ignored here.
     */
    private fun reportFetchSuccess(isSuccessful: Boolean) {
        Logger.log("Remote Config fetching successfully")

        CrashlyticsLogger.logEvent(
            crashlytics = a3.a_2.a(),
            event = LaunchEvent.FETCHING_REMOTE_CONFIG_SUCCESSFULLY.key()
        )

        CoroutineScope(Dispatchers.Default).launch {
            // Runs before onFetchSucceeded, so the variant is logged and onAbTestRecorded fires
            // first.
            recordAbTestVariant()
            launchEvents.onFetchSucceeded()
        }
    }

    private suspend fun recordAbTestVariant() {
        val variant = AbTestingRemoteConfig.forContext(context).fetchVariant()
        Logger.log("ABTestingRemoteConfig result: $variant")
        launchEvents.onAbTestRecorded()
    }
}
