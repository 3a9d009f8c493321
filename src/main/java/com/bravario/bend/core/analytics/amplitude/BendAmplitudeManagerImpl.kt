/*
 * Sends analytics to the Amplitude SDK through one lazily fetched client that the methods share.
 * initialize configures that client once, with a key from a native method, and sets the user id.
 * Event helpers build small property maps and pass them to logEvent, which writes a Timber debug
 * line first. User-property setters wrap their values in Identify calls.
 */
package com.bravario.bend.core.analytics.amplitude

import analytics.BendAmplitudeManager
import android.app.Application
import android.content.Context
import app.analytics.AnalyticsEvent
import network.NetworkUtils
import tracking.logEventWithProperties
import tracking.logEventWithoutProperties
import com.amplitude.api.AmplitudeClient
import com.amplitude.api.Identify

class BendAmplitudeManagerImpl(private val context: Context) :
    BendAmplitudeManager {

    // Lazy instance of Amplitude
    private val instance: AmplitudeClient by lazy { com.amplitude.api.Amplitude.getInstance() }

    /**
     * Native method that supplies the key passed to Amplitude in initialize.
     */
    private external fun getNativeKeyForAmplitudeApiKeyProd(): String

    override fun setUserId(
        userId: String
    ) {
        instance
            .setUserId(userId)
    }

    override fun logEvent(
        name: String,
        properties: Map<*, *>
    ) {
        timber.log.Timber.d("\uD83D\uDCE1 $name: $properties")

        instance
            .logEventWithProperties(name, properties)
    }

    override fun logAppOpen() {
        val eventName = AnalyticsEvent.APP_OPEN

        // Example: if NetworkUtils.isNetworkAvailable returns false, logEvent receives the
        // APP_OPEN value with is_network_available = false; logFirstAppOpen builds the same map.
        val eventProperties =
            mapOf<String, Boolean>("is_network_available" to NetworkUtils.isNetworkAvailable(context))

        logEvent(eventName.value, eventProperties)
    }

    override fun setStringUserProperty(key: String, value: String?) {
        instance
            .identify(Identify().set(key, value))
    }

    override fun logFirstAppOpen() {
        val eventName = AnalyticsEvent.FIRST_APP_OPEN

        val eventProperties =
            mapOf<String, Boolean>("is_network_available" to NetworkUtils.isNetworkAvailable(context))

        logEvent(eventName.value, eventProperties)
    }

    /**
     * Identifies the variant first, then logs AB_TESTING_SET with no properties.
     */
    override fun setAbTestVariant(variant: String) {
        instance
            .identify(
                Identify().set("ab_test_version", variant)
            )

        instance
            .logEvent(AnalyticsEvent.AB_TESTING_SET.value)
    }

    override fun identify(identify: Identify) {
        instance.identify(identify)
    }

    override fun logPageView(name: String) {
        val eventName = AnalyticsEvent.PAGE_VIEW
        val eventProperties =
            mapOf<String, String>("name" to name)

        logEvent(eventName.value, eventProperties)
    }

    override fun getDeviceId(): String = instance.deviceId

    override fun initialize(
        app: Application,
        userId: String
    ) {
        val uniqueUUID = instance
            .userId

        // A non-empty value from userId means setup already ran, so a repeated call returns without
        // configuring again.
        if (uniqueUUID != null && uniqueUUID.isNotEmpty()) return

        val apiKey = getNativeKeyForAmplitudeApiKeyProd()

        // Setup uses the advertising id as the device id, enables foreground tracking for app,
        // turns on SDK logging, and sets userId last; that userId is what the check above reads on
        // later calls.
        instance.initialize(context, apiKey).useAdvertisingIdForDeviceId()
            .enableForegroundTracking(app)
            .enableLogging(true)
            .setLogLevel(3)
            .setUserId(
                userId
            )
    }

    /**
     * Read straight from the shared client, with no caching here.
     */
    override fun getSessionId() = instance.sessionId

    override fun logSimpleEvent(
        name: String
    ) {
        // Same Timber debug line as logEvent, without properties.
        timber.log.Timber.d("\uD83D\uDCE1 $name")

        instance
            .logEventWithoutProperties(name)
    }

    /**
     * Same Identify path as setStringUserProperty, for boolean values.
     */
    override fun setBooleanUserProperty(key: String, value: Boolean) {
        instance
            .identify(Identify().set(key, value))
    }
}
