/*
 * Implements AmplitudeManager on top of the Analytics singleton. Events go through
 * AnalyticsLogger.trackEventWithProperties, and user properties are sent with identify and an
 * EventBuilder. Both app-open events attach the device's current network state, read from the
 * injected application context. start() only fires the first-open event.
 */
package app.analytics3

import android.content.Context
import app.analytics.AmplitudeManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsEvent.AB_TESTING_SET
import app.analytics.AnalyticsEvent.APP_OPEN
import app.analytics.AnalyticsEvent.FIRST_APP_OPEN
import app.analytics.AnalyticsEvent.PAGE_VIEW
import app.analytics.Analytics
import app.analytics.EventBuilder
import app.util2.isNetworkAvailable

class AnalyticsTracker @Inject constructor(@ApplicationContext private val context: Context) : AmplitudeManager {

    /**
     * The singleton is fetched on first use rather than at injection, so building the tracker does
     * not touch the SDK.
     */
    private val instance by lazy { Analytics.getInstance() }

    override fun setUserId(userId:String) {
        instance.setUserId(userId)
    }

    override fun trackEvent(name:String, properties:Map<String, Any>) =
        AnalyticsLogger.trackEventWithProperties(instance, name, properties)

    /**
     * Network availability is read at call time, so each event records the state at that moment.
     */
    override fun trackAppOpen() = trackEvent(APP_OPEN.eventName, mapOf("is_network_available" to context.isNetworkAvailable()))

    override fun setUserProperty(key:String, value:String?) {
        instance.identify(EventBuilder().set(key, value))
    }

    override fun trackFirstAppOpen() = trackEvent(FIRST_APP_OPEN.eventName, mapOf("is_network_available" to context.isNetworkAvailable()))

    /**
     * Stores the variant as a user property, then records AB_TESTING_SET with no properties.
     */
    override fun setAbTestVariant(variant:String) {
        instance.identify(EventBuilder().set("ab_test_version", variant))
        instance.track(AB_TESTING_SET.eventName)
    }

    override fun trackPageView(name:String) = trackEvent(PAGE_VIEW.eventName, mapOf("name" to name))

    /** Runs with the first launch's tasks. */
    override fun start() = trackFirstAppOpen()
}
