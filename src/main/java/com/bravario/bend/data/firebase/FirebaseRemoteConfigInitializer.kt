/*
 * Configures Firebase Remote Config at app launch through the App Startup library, starts a
 * fetch-and-activate, and returns the instance before that fetch completes. The Task outcome is
 * routed in fetchConfig and onTaskComplete to one of three handler objects. Each handler shares
 * the same Amplitude client, context and AppStateHandler. Every outcome logs an analytics event
 * and launches background work that loads offerings and refreshes app state. Only the success path
 * also loads and applies the stored state.
 */
package com.bravario.bend.data.firebase

import android.content.Context
import analytics.TrackedEvent
import androidx.startup.Initializer
import appstate.AppStateHandler
import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import com.bravario.bend.R
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import app.analytics.AnalyticsEvent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.analytics.Logger as AppLogger
import remoteconfig.OfferingsLoader
import remoteconfig.RemoteConfigHolder
import app.analytics.logEvent
import app.analytics.trackEvent

/**
 * Firebase Remote Config initializer with A/B testing support.
 *
 * Automatically initializes on app launch via App Startup library to:
 * - Configure Remote Config (1-hour minimum fetch interval)
 * - Fetch and activate config values
 * - Load and apply the app state after a successful fetch
 */
class FirebaseRemoteConfigInitializer : Initializer<FirebaseRemoteConfig> {
    /**
     * No other initializers are declared, so App Startup places no ordering constraint ahead of
     * this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun create(context: Context): FirebaseRemoteConfig {
        AppLogger.debug("FirebaseRemoteConfigInitializer create")

        val amplitudeInstance = Amplitude.getInstance()
        // One AppStateHandler is shared by all three handlers, so state refreshes from any fetch
        // outcome act on the same object.
        val remoteConfigTracking = AppStateHandler(context, amplitudeInstance)

        val firebaseRemoteConfig: FirebaseRemoteConfig = RemoteConfigHolder.getInstance()
        val configSettings = remoteConfigSettings(ConfigSettingsInit)

        // Neither this call nor setDefaultsAsync is awaited, so the fetch below starts without
        // waiting for either Task.
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)

        // Set in-app default values
        firebaseRemoteConfig.setDefaultsAsync(R.xml.rc_defaults)

        logEvent(
            amplitudeInstance,
            AnalyticsEvent.FETCHING_REMOTE_CONFIG.eventName,
        )
        // Only registers listeners; the handlers run later, when the fetch Task completes.
        fetchConfig(
            FetchSuccessHandler(amplitudeInstance, context, remoteConfigTracking),
            FetchErrorHandler(amplitudeInstance, context, remoteConfigTracking),
            FetchFailureHandler(amplitudeInstance, context, remoteConfigTracking),
        )

        // Returned immediately, so callers may read values before the fetch activates and see
        // defaults or earlier activated values.
        return firebaseRemoteConfig
    }

    private object ConfigSettingsInit : (FirebaseRemoteConfigSettings.Builder) -> Unit {
        private fun applySettings(remoteConfigSettings: FirebaseRemoteConfigSettings.Builder) {
            // 3600 seconds is one hour, the shortest gap the SDK allows between server fetches;
            // requests sooner than that are served from cache.
            remoteConfigSettings.setMinimumFetchIntervalInSeconds(3600L)
        }

        override fun invoke(p1: FirebaseRemoteConfigSettings.Builder) {
            applySettings(p1)
        }
    }

    private class FetchSuccessHandler(
        private val amplitudeClient: AmplitudeClient,
        private val context: Context,
        private val helper: AppStateHandler,
    ) : (Any) -> Unit {
        private fun onFetchSuccess(result: Any) {
            AppLogger.debug("Remote Config fetching successfully")
            logEvent(
                amplitudeClient,
                AnalyticsEvent.FETCHING_REMOTE_CONFIG_SUCCESSFULLY.eventName,
            )
            // The two coroutines run independently on GlobalScope with no ordering between them,
            // so refreshState may run before or after loadState and applyState.
            GlobalScope.launch {
                val remoteConfigResult =
                    OfferingsLoader
                        .getInstance(context)
                        .load()
                // load() suspends until the offerings finish loading; refreshState follows only
                // after that.
                AppLogger.debug("ABTestingRemoteConfig result: $remoteConfigResult")
                helper.refreshState()
            }

            GlobalScope.launch {
                helper.loadState()
                helper.applyState()
            }
        }

        override fun invoke(p1: Any) {
            onFetchSuccess(p1)
        }
    }

    private class FetchErrorHandler(
        private val amplitudeClient: AmplitudeClient,
        private val context: Context,
        private val helper: AppStateHandler,
    ) : (Any) -> Unit {
        private fun onFetchError(errorMessage: Any) {
            // Offerings are still loaded after an error, so the app proceeds with whatever config
            // values are already active.
            GlobalScope.launch {
                OfferingsLoader
                    .getInstance(context)
                    .load()
                helper.refreshState()
            }

            AppLogger.debug("Remote Config fetching error: $errorMessage")
            // The combined result and exception string is sent as the event's "message" property.
            trackEvent(
                amplitudeClient,
                TrackedEvent(
                    AnalyticsEvent.FETCHING_REMOTE_CONFIG_ON_ERROR.eventName,
                    mapOf(
                        "message" to errorMessage,
                    ),
                ),
            )
        }

        override fun invoke(p1: Any) {
            onFetchError(p1)
        }
    }

    private class FetchFailureHandler(
        private val amplitudeClient: AmplitudeClient,
        private val context: Context,
        private val helper: AppStateHandler,
    ) : (String) -> Unit {
        override fun invoke(s: String) {
            // Mirrors the error path, with a separate failure event so failures can be told apart
            // in analytics.
            GlobalScope.launch {
                OfferingsLoader
                    .getInstance(context)
                    .load()
                helper.refreshState()
            }
            AppLogger.debug("Remote Config fetching failed: $s")
            trackEvent(
                amplitudeClient,
                TrackedEvent(
                    AnalyticsEvent.FETCHING_REMOTE_CONFIG_ON_FAILURE.eventName,
                    mapOf(
                        "message" to s,
                    ),
                ),
            )
        }
    }

    private fun fetchConfig(
        onSuccess: (Any) -> Unit,
        onError: (Any) -> Unit,
        onFailure: (String) -> Unit,
    ) {
        // On a failed task the complete listener and the failure listener are both called, and
        // each of them can reach onFailure.
        RemoteConfigHolder.getInstance().fetchAndActivate().addOnCompleteListener { task ->
            onTaskComplete(onSuccess, onError, onFailure, task)
        }.addOnFailureListener {
            reportFailure(onFailure, it)
        }
    }

    companion object {
        private fun reportFailure(
            onFailure: (String) -> Unit,
            exception: Exception,
        ) {
            // Both the message and the cause are included because either may be null.
            onFailure("message: ${exception.message}, exception: ${exception.cause}")
        }

        private fun onTaskComplete(
            onSuccess: (Any) -> Unit,
            onError: (Any) -> Unit,
            onFailure: (String) -> Unit,
            task: Task<Boolean>,
        ) {
            try {
                // On success task.result is the Boolean from fetchAndActivate, true when newly
                // fetched values were activated.
                if (task.isSuccessful) {
                    val result = task.result
                    onSuccess(result)
                } else {
                    // Reading result from an unsuccessful task can throw
                    // RuntimeExecutionException, in which case control jumps to the catch below
                    // instead of onError.
                    val result = task.result
                    val exception = task.exception
                    onError("result: $result, exception: $exception")
                }
            } catch (e: RuntimeExecutionException) {
                AppLogger.error("The client had an error while calling the backend!")

                // Only a fixed message is passed here, so the caught exception's details are not
                // reported.
                onFailure("The client had an error while calling the backend!")
            }
        }
    }
}
