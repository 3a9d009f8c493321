/*
 * Sets up the app process at launch by initializing storage and context helpers, enabling
 * Crashlytics collection, forwarding activity resume and pause to Adjust and starting Amplitude
 * foreground tracking. Two coroutines then run side by side on one main-thread scope. One resolves
 * a user ID, either the saved Adjust ID or a freshly fetched one, and uses it to configure
 * RevenueCat Purchases, identify the user in Amplitude, set up billing and tag crash reports. The
 * other logs a referral code from any deferred deep link. StartupTracker.onStartupCompleted is
 * called on each path by which startup returns.
 */
package com.bravario.bend.application

import com.amplitude.api.AmplitudeClient
import com.amplitude.api.Identify
import analytics.AnalyticsKey
import android.app.Activity
import android.app.Application
import android.net.Uri
import android.os.Bundle
import attribution.AdjustAttribution
import billing.BillingManager
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.bravario.bend.data.exercises.ExercisesStorage
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys
import com.google.firebase.ktx.Firebase
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import di.InjectedApplication
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.Logger
import preferences.AdjustIdPreferences
import preferences.AnalyticsPreferences
import setup.ContextSetup
import startup.StartupInitializer
import tracking.StartupTracker
import tracking.logEvent
import tracking.logEventWithProperties

class BaseApplication : InjectedApplication() {

    /**
     * SupervisorJob keeps a failure in one launched coroutine from cancelling the other.
     * Dispatchers.Main runs the work on the main thread, which suspends rather than blocks at each
     * awaited call.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    // RevenueCat API key provided by the bundled native library
    private external fun getNativeKeyForRevenueCatApiKey(): String

    @Inject
    lateinit var amplitudeClient: AmplitudeClient

    @Inject
    lateinit var adjustConfig: AdjustConfig

    @Inject
    lateinit var analyticsPref: AnalyticsPreferences

    override fun onCreate() {
        super.onCreate()
        ExercisesStorage.initialize(applicationContext)
        StartupInitializer.initialize(applicationContext)
        ContextSetup.initialize(applicationContext)

        val crashlytics = Firebase.crashlytics.apply {
            setCrashlyticsCollectionEnabled(true)
        }

        registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())

        amplitudeClient.enableForegroundTracking(this)

        val analyticsRepository = AdjustIdPreferences(this@BaseApplication)

        // Startup and the deep-link lookup below run concurrently, so there is no ordering between
        // the referral event and the Amplitude identify.
        scope.launch { startup(
            repo = analyticsRepository,
            crashlytics = crashlytics
        ) }

        scope.launch {
            val deepLinkResult = AdjustAttribution.fetchDeferredDeepLink(
                adjustConfig
            )
            deepLinkResult.onSuccess { deepLink ->
                Logger.log("Deep link URL: $deepLink")
                // getQueryParameter returns null when "code" is absent, and that null is sent as
                // the property value. For example, a link ending in "?code=ABC" logs "ABC".
                val referralCode = Uri.parse(deepLink).getQueryParameter("code")
                logEventWithProperties(
                    amplitudeClient,
                    "referral_code_deferred_deep_link",
                    mapOf("code" to referralCode)
                )
            }
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
    }

    override fun onTerminate() {
        super.onTerminate()
        // Android calls onTerminate only in emulated processes, so on devices this cancellation is
        // not reached.
        scope.cancel()
    }

    private suspend fun startup(
        repo: AdjustIdPreferences,
        crashlytics: FirebaseCrashlytics
    ) {
        Purchases.debugLogsEnabled = true
        // first() reads the currently stored ID. An empty string means none has been saved yet,
        // which selects the else branch.
        val amplitudeUserId = repo.adjustIdFlow().first()
        Logger.log("adjustID: $amplitudeUserId")
        if (amplitudeUserId.isNotEmpty()) {
            // With a saved ID, Purchases is configured with it as the app user ID, so the
            // RevenueCat customer and the Amplitude user share one identifier.
            Purchases.configure(
                PurchasesConfiguration.Builder(
                    applicationContext,
                    apiKey = getNativeKeyForRevenueCatApiKey()
                )
                    .appUserID(amplitudeUserId)
                    .build()
            )
            val amplitude = amplitudeClient
            Logger.log("adjustID: $amplitudeUserId")

            amplitude.apply {
                identify(Identify().set(AnalyticsKey.ADID.value, amplitudeUserId))
                setUserId(amplitudeUserId)
                Purchases.sharedInstance.apply {
                    // The backslash makes the key the literal text "$amplitudeUserId" rather than
                    // a string template.
                    setAttributes(
                        attributes = mapOf(
                            "\$amplitudeUserId" to amplitudeUserId
                        )
                    )
                }
            }
            BillingManager.setUp(
                this@BaseApplication
            )
            val abTestVersion = analyticsPref.abTestVersionFlow().let { flow -> flow.first() }
            // Crashlytics custom keys are set only in this saved-ID branch.
            forwardCrashlyticsKeys(
                crashlytics,
                abTestVersion,
                amplitudeUserId
            )

        } else {
            // Without a saved ID, Purchases starts with no app user ID, and the Adjust ID is
            // fetched next.
            Purchases.configure(
                PurchasesConfiguration.Builder(
                    applicationContext,
                    apiKey = getNativeKeyForRevenueCatApiKey()
                )
                    .build()
            )
            val adjustIdResult = AdjustAttribution.fetchAdid(
                adjustConfig
            )

            // If the fetch fails, startup is marked complete and ends here, leaving Purchases
            // without an app user ID.
            if (!adjustIdResult.isSuccess) {
                StartupTracker.onStartupCompleted()
                return
            }

            val adjustId = adjustIdResult.getOrNull() as String
            // An empty ID skips identify and saving, but execution still reaches logIn below with
            // that empty string.
            if (adjustId.isNotEmpty()) {
                Logger.log("adjustID: $adjustId")
                logEvent(
                    amplitudeClient,
                    AnalyticsKey.DEBUG_ADID_RECEIVED.value
                )
                amplitudeClient.apply {
                    identify(Identify().set(AnalyticsKey.ADID.value, adjustId))
                    setUserId(adjustId)
                    Purchases.sharedInstance.apply {
                        setAttributes(
                            attributes = mapOf(
                                "\$amplitudeUserId" to adjustId
                            )
                        )
                    }
                }
                // Saving runs in its own coroutine so startup does not wait for it. On the next
                // launch, the read at the top of startup finds the ID and takes the first branch.
                scope.launch {
                    repo.saveAdjustId(adjustId)
                }
            }

            // The callback logs a debug event, and customer info is handled only when logIn
            // succeeds.
            val rcUserListenerResult = BillingManager.logIn(adjustId) {
                logEvent(
                    amplitudeClient,
                    AnalyticsKey.DEBUG_RC_SET_ADID.value
                )
            }

            if (rcUserListenerResult.isSuccess) {
                BillingManager.handleCustomerInfo(
                    applicationContext,
                    rcUserListenerResult.getOrThrow()
                )
            }
        }

        StartupTracker.onStartupCompleted()
    }

    /**
     * Forwards key Crashlytics-specific diagnostic info to enhance crash analysis.
     *
     * This function:
     * - Sends the current AB test version as a custom key.
     * - Sends the Adjust/Amplitude user ID as another custom key.
     *
     */
    private fun forwardCrashlyticsKeys(
        crashlytics: FirebaseCrashlytics,
        abTestVersion: String?,
        amplitudeUserId: String
    ) {
        crashlytics.apply {
            setCustomKeys {
                // A missing AB test version is recorded as the text "null", because each key here
                // takes a non-null String.
                key("abTestVersion", abTestVersion ?: "null")
                key("adjustID", amplitudeUserId)
            }
        }
    }

    companion object {
        init {
            // The init block of the companion runs when BaseApplication is first initialized, so
            // the native library is loaded before getNativeKeyForRevenueCatApiKey can be called.
            System.loadLibrary("bend")
        }
    }

    /**
     * Registered once for the whole process, so Adjust's session tracking follows whichever
     * activity is in the foreground. All other callbacks are left empty.
     */
    private class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(p0: Activity, p1: Bundle?) {}

        override fun onActivityStarted(p0: Activity) {}

        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityStopped(p0: Activity) {}

        override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {}

        override fun onActivityDestroyed(p0: Activity) {}
    }
}
