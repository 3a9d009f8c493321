/*
 * A thin wrapper over the Amplitude client: setup calls return this so they chain, and every
 * named-event call ends in the top-level logEvent, which sends the name with its properties as a
 * JSONObject. Each access to instance builds a new wrapper around Amplitude.getInstance(), so the
 * initialized key lives in the companion, where every wrapper sees it. Top-level helpers let code
 * that holds only a client log the same way, and AnalyticsEvent supplies lowercase event names.
 */
package app.analytics

import android.app.Application
import android.content.Context
import app.support.AmplitudeEventWrapper
import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import com.amplitude.api.Identify
import org.json.JSONObject

/** The app's analytics: events and user properties go to Amplitude's shared client. */
class Analytics private constructor(private val client: AmplitudeClient) {
    /** The key the client was initialized with; null until then. */
    val apiKey: String? get() = initializedKey
    /**
     * The key is recorded only after client.initialize returns, so apiKey stays null if
     * initialization throws.
     */
    fun initialize(context: Context, key: String) = apply { client.initialize(context, key); initializedKey = key }
    fun setLogLevel(level: Int) = apply { client.setLogLevel(level) }
    fun build() = this
    /**
     * Registers the client with the application's activity lifecycle so foreground sessions are
     * tracked.
     */
    fun setContext(app: Application) = apply { client.enableForegroundTracking(app) }
    fun setUserId(userId: String) { client.setUserId(userId) }
    /**
     * identify, send and track with an EventBuilder all set user properties through
     * client.identify; none of them logs an event.
     */
    fun identify(properties: EventBuilder) = client.identify(properties)
    fun send(properties: EventBuilder) = client.identify(properties)
    fun track(properties: EventBuilder) = client.identify(properties)
    /**
     * Logs the bare name with no properties, skipping the JSONObject path.
     */
    fun track(name: String) = client.logEvent(name)
    /**
     * logEvent, log and trackEvent with a name are the same call; leaving out properties sends an
     * empty JSON object.
     */
    fun logEvent(name: String, properties: Map<String, Any?> = emptyMap()) = logEvent(client, name, properties)
    fun log(name: String, properties: Map<String, Any?> = emptyMap()) = logEvent(client, name, properties)
    fun log(event: AmplitudeEventWrapper) = logAmplitudeEvent(client, event)
    fun trackEvent(name: String, properties: Map<String, Any?> = emptyMap()) = logEvent(client, name, properties)

    companion object {
        // Shared by every wrapper, because instance never returns the same object twice.
        private var initializedKey: String? = null
        // A fresh wrapper on each access; all wrappers act on Amplitude's default client.
        @get:JvmName("sharedInstance") val instance: Analytics get() = Analytics(Amplitude.getInstance())
        fun getInstance() = instance
        fun get() = instance

        fun log(message: String) = Logger.log(message)
        // Errors go to Logger under the fixed label "analytics".
        fun logError(error: Throwable?) = Logger.error("analytics", error)
    }
}

/** User properties sent with identify. */
typealias EventBuilder = Identify

/**
 * Sets a string user property and returns the same Identify, so puts chain before identify.
 */
fun Identify.put(key: String, value: String?): Identify = set(key, value)

/**
 * Every logging path here ends in this call; the map becomes the event's JSON properties, so its
 * values must be types JSONObject accepts.
 */
fun logEvent(client: AmplitudeClient, name: String, properties: Map<String, Any?> = emptyMap()) =
    client.logEvent(name, JSONObject(properties))

/**
 * Sends the wrapper's event name and properties exactly as logEvent would.
 */
fun logAmplitudeEvent(client: AmplitudeClient, event: AmplitudeEventWrapper) =
    logEvent(client, event.nameOfEvent, event.properties)

fun AmplitudeClient.trackEvent(name: String, properties: Map<String, Any?> = emptyMap()) = logEvent(this, name, properties)

/**
 * Three spellings of one call, each forwarding to Analytics.logEvent with the given map.
 */
object AnalyticsLogger {
    fun log(analytics: Analytics, eventName: String, properties: Map<String, Any?> = emptyMap()) =
        analytics.logEvent(eventName, properties)
    fun logEvent(analytics: Analytics, eventName: String, parameters: Map<String, Any?> = emptyMap()) =
        analytics.logEvent(eventName, parameters)
    fun trackEventWithProperties(analytics: Analytics, eventName: String, properties: Map<String, Any?>) =
        analytics.logEvent(eventName, properties)
}

enum class AnalyticsEvent {
    APP_OPEN, FIRST_APP_OPEN, PAGE_VIEW, AB_TESTING_SET, AC_CLICK, AC_CONTENT_CLICK, AC_CONTENT_START,
    AC_CONTENT_FINISH, AC_CONTENT_REWIND, AC_CONTENT_CUSTOM_ROUTINE_CREATE_START, ONBOARDING_START,
    ONBOARDING_PAGE_VIEW, ONBOARDING_TAP_CONTINUE, ONBOARDING_FINISHED, PAYMENT_START, PAYMENT_FINISH,
    PAYMENT_CANCEL, PAYMENT_FAILURE, PAYMENT_RESTORED, PAYMENT_RESTORE_FAILURE, INITIAL_APP_PURCHASE,
    FETCHING_REMOTE_CONFIG, FETCHING_REMOTE_CONFIG_SUCCESSFULLY, FETCHING_REMOTE_CONFIG_ON_FAILURE,
    FETCHING_REMOTE_CONFIG_ON_ERROR;

    /**
     * For example, PAYMENT_RESTORE_FAILURE is sent as payment_restore_failure; value and key
     * return the same string.
     */
    val eventName: String get() = name.lowercase()
    val value: String get() = eventName
    val key: String get() = eventName
}
