/*
 * At startup this hands back the Remote Config instance at once and runs the fetch on a background
 * coroutine, so create never waits on the network. Either outcome logs an analytics event and then
 * fetches the A/B testing config, but only success goes on to send the launch events. The context
 * and launchEvents fields are assigned in create before the coroutine is launched, and the
 * callbacks read them later.
 */
package com.bravario.bend.data.startup

import android.content.Context
import androidx.startup.Initializer
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.analytics.Logger as AppLogger
import launchevents.AppEntryPoint
import launchevents.LaunchEvents
import remoteconfig.AbTesting
import remoteconfig.RemoteConfigFetcher
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsLogger

/**
 * Startup initializer that fetches Firebase Remote Config in the background
 * and reports the result.
 */
class FirebaseRemoteConfigInitializer : Initializer<FirebaseRemoteConfig> {

    private lateinit var context: Context
    private lateinit var launchEvents: LaunchEvents

    override fun create(context: Context): FirebaseRemoteConfig {
        AppLogger.log("FirebaseRemoteConfigInitializer create")

        this.context = context

        // The Hilt entry point is used because the startup library builds this initializer itself,
        // outside Hilt injection.
        launchEvents = EntryPointAccessors.fromApplication<AppEntryPoint>(context).launchEvents()

        val remoteConfig = RemoteConfigFetcher.getRemoteConfig()

        // Fetch the values in the background
        CoroutineScope(Dispatchers.Default).launch {
            // onFetchSuccess runs inside this try, so an exception thrown there is also handled by
            // onFetchFailure.
            try {
                RemoteConfigFetcher.fetch()
                onFetchSuccess()
            } catch (e: Exception) {
                onFetchFailure(e)
            }
        }

        return remoteConfig
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        // With no dependencies listed, the startup library needs no other initializer to run
        // before this one.
        return emptyList()
    }

    private suspend fun onFetchFailure(exception: Exception) {
        AppLogger.log("Remote Config fetching error: $exception")

        val firebaseAnalytics = Firebase.analytics

        // Report error to Firebase Analytics
        val errorParams = mapOf("message" to exception.message)

        // The message value is null for an exception created without a message.
        AnalyticsLogger.logEvent(
            firebaseAnalytics, AnalyticsEvent.FETCHING_REMOTE_CONFIG_ON_FAILURE.eventName, errorParams
        )

        // The A/B testing config is still fetched after a failed Remote Config fetch.
        fetchAbTestingConfig()
    }

    private suspend fun onFetchSuccess() {
        AppLogger.log("Remote Config fetching successfully")

        val firebaseAnalytics = Firebase.analytics

        // Report to Firebase Analytics
        AnalyticsLogger.logEvent(
            firebaseAnalytics, AnalyticsEvent.FETCHING_REMOTE_CONFIG_SUCCESSFULLY.eventName
        )

        fetchAbTestingConfig()

        // Let the launchEvents class handle the rest of the launch events.
        launchEvents.sendLaunchEvents()
    }

    private suspend fun fetchAbTestingConfig() {
        // This reads the context saved in create.
        val abTesting = AbTesting.forContext(context)
        val abTestingRemoteConfig = abTesting.fetchConfig()
        AppLogger.log("ABTestingRemoteConfig result: $abTestingRemoteConfig")
    }
}
