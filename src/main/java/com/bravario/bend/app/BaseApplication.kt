/*
 * Sets up the app process: `onCreate` prepares local storage and crash reporting, forwards
 * activity resume and pause to Adjust, then runs one background coroutine for the rest of the
 * start-up work. That coroutine settles the user's bend id first, because Amplitude, purchases and
 * Crashlytics all use it. It then fetches remote config before the first-launch tasks, which read
 * the A/B test version from it. The Adjust id is fetched only when none is stored, and Crashlytics
 * keys are set last.
 */
package com.bravario.bend.app

import app.analytics.AbTestManager
import app.adjust.AttributionService
import app.analytics.AmplitudeManager
import app.analytics2.EventSource
import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.LogLevel
import com.bravario.bend.data.exercises.ExercisesStorage
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.crashlytics.setCustomKeys
import dagger.hilt.android.HiltAndroidApp
import app.bridge.RatingPrompt
import app.bridge.RemoteConfig
import device.DeviceId
import events.LaunchEvents
import app.firebase.instanceid.AppInstanceIdSource
import freetrial.CheckAndResetFreeTrial
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.analytics.Logger
import purchases.PurchaseManager
import app.attributes.RevenueCatManager
import app.routines2.RoutineRepository
import settings.UserSettings
import subscription.ActOnSubscriptionState
import app.analytics.Analytics
import app.analytics.EventBuilder
import app.account.sync2.DateTimeUpdateUseCase
import java.time.ZonedDateTime
import javax.inject.Inject

@HiltAndroidApp(Application::class)
class BaseApplication : Hilt_BaseApplication() {

    @Inject lateinit var setDateInstalledUseCase: DateTimeUpdateUseCase
    @Inject lateinit var launchEvents: LaunchEvents
    @Inject lateinit var abTestManager: AbTestManager
    @Inject lateinit var bendAdjustManager: AttributionService
    @Inject lateinit var bendAmplitudeManager: AmplitudeManager
    @Inject lateinit var userAnalytics: EventSource
    @Inject lateinit var userSettings: UserSettings
    @Inject lateinit var actOnSubscriptionState: ActOnSubscriptionState
    @Inject lateinit var checkAndResetFreeTrial: CheckAndResetFreeTrial
    @Inject lateinit var revenueCatManager: RevenueCatManager
    @Inject lateinit var firebaseAnalytics: AppInstanceIdSource
    @Inject lateinit var purchaseManager: PurchaseManager

    // App-scoped coroutine scope
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Runs only through `runLaunchTasks`, so it always reads the A/B test version after
     * `fetchConfig` has finished, whether the fetch succeeded or failed.
     */
    private suspend fun initAbTestVersion() {
        val remoteConfig = RemoteConfig.instance
        val abTestVersion = remoteConfig.abTestVersion
        abTestManager.saveAbTestVersion(abTestVersion)

        val logger = Logger.instance
        logger.info("ABTestingRemoteConfig result: $abTestVersion")
    }

    /**
     * Re-reads the bend id from settings rather than taking it as an argument. A null A/B test
     * version is stored as an empty string, because the key builder is given a non-null value.
     */
    private suspend fun configureCrashlytics(abTestVersion: String?, adjustId: String) {
        val bendId = userSettings.bendIdFlow().first()
        val crashlytics = Firebase.crashlytics
        crashlytics.setCustomKeys {
            key("bendId", bendId)
            key("adjustID", adjustId)
            key("abTestVersion", abTestVersion ?: "")
        }
    }

    /**
     * Called only when no Adjust id was stored. `adjustId` may be null when the fetch failed, and
     * it is still passed to `identify` and to RevenueCat as null.
     */
    private suspend fun identifyUser(userId: String, adjustId: String?) {
        val events = Analytics.instance
        events.identify(EventBuilder().add("adid", adjustId))

        val appInstanceId = firebaseAnalytics.getAppInstanceId()
        revenueCatManager.syncAmplitudeUserId(userId)
        revenueCatManager.syncAdjustId(adjustId)
        revenueCatManager.syncFirebaseAppInstanceId(appInstanceId)
    }

    /**
     * A non-empty API key on the shared Analytics instance means it was already initialized, so
     * repeat calls return without building a second client.
     */
    private fun initAmplitude(userId: String) {
        val amplitudeApiKey = Analytics.instance.apiKey
        // Already initialized
        if (!amplitudeApiKey.isNullOrEmpty()) {
            return
        }

        val apiKey: String = getNativeKeyForAmplitudeApiKeyProd()

        Analytics.instance.initialize(
            applicationContext,
            apiKey
        ).setLogLevel(LogLevel.INFO.androidLogLevel).build()
            .setContext(this)
            .setUserId(userId)
    }

    /**
     * Implemented in the native "bend" library. The companion object loads that library in the
     * class's static initializer, so it is loaded before any instance exists.
     */
    private external fun getNativeKeyForAmplitudeApiKeyProd(): String

    /**
     * Clearing the first-launch flag comes last, so the flag stays set unless every earlier step
     * returns normally.
     */
    private suspend fun runLaunchTasks() {
        initAbTestVersion()
        setDateInstalledUseCase.execute(ZonedDateTime.now())
        RatingPrompt(applicationContext).saveRatingPromptVersion()
        bendAmplitudeManager.start()
        userSettings.setFirstLaunch(false)
    }

    /**
     * On success the id is persisted and returned. On failure nothing is stored, so a later launch
     * finds the stored id empty and tries again.
     */
    private suspend fun fetchAdjustId(): String? {
        return bendAdjustManager.fetchAdjustId().fold(
            onSuccess = { id ->
                userSettings.saveAdjustId(id)
                id
            },
            onFailure = { null }
        )
    }

    /**
     * A non-empty bend id is kept as is, so once saved it is never replaced here. Otherwise a
     * stored Adjust id of "" falls back to the device id.
     */
    private suspend fun ensureBendId() {
        val currentBendId = userSettings.bendIdFlow().first()
        if (currentBendId.isNotEmpty()) return

        // Falls back to the device id when no Adjust id is stored yet
        val storedAdjustId = userSettings.storedAdjustIdFlow().first()
        val bendId =
            storedAdjustId.ifEmpty { DeviceId.instance.getDeviceId() }
        userSettings.saveBendId(bendId)
    }

    override fun onCreate() {
        super.onCreate()
        // Both stores are initialized synchronously, before the coroutine starts, so they are
        // ready before any activity is created.
        ExercisesStorage.initialize(applicationContext)
        RoutineRepository.initialize(applicationContext)
        val crashlytics = Firebase.crashlytics
        crashlytics.setCrashlyticsCollectionEnabled(true)
        registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
        scope.launch {
            // The flag is captured before `markFirstLaunch`, and this local value later decides
            // whether `runLaunchTasks` runs.
            val isFirstLaunch = userSettings.isFirstLaunchFlow().first()
            if (isFirstLaunch) {
                userSettings.markFirstLaunch()
            }

            ensureBendId()
            // Read again after `ensureBendId`, so it sees any id that was just saved.
            val bendId = userSettings.bendIdFlow().first()

            val logger = Logger.instance
            logger.info("BendId: $bendId")

            initAmplitude(userId = bendId)

            val remoteConfig = RemoteConfig.instance
            remoteConfig.createWithDefaults()
            val fetchResult = remoteConfig.fetchConfig()

            // A failed fetch is only logged, and start-up continues with whatever values remote
            // config already holds.
            fetchResult.onFailure { logger.error(it) }

            if (isFirstLaunch) runLaunchTasks()

            launchEvents.trackLaunch()

            purchaseManager.configurePurchases(bendId)

            // If no id is stored and the fetch fails, `adjustId` stays "", and Crashlytics records
            // that empty value.
            var adjustId = userSettings.storedAdjustIdFlow().first()
            if (adjustId.isEmpty()) {
                val fetchedAdjustId = fetchAdjustId()
                identifyUser(userId = bendId, adjustId = fetchedAdjustId)
                if (fetchedAdjustId != null) {
                    adjustId = fetchedAdjustId
                }
            }

            // The A/B test version for Crashlytics comes from `userAnalytics`, not from
            // RemoteConfig.
            val abTest = userAnalytics.abTestVersionFlow().first()

            configureCrashlytics(abTest, adjustId)
            actOnSubscriptionState()
            checkAndResetFreeTrial()
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        // Cancelling stops any launch work still running when the process ends.
        scope.cancel()
    }

    companion object {
        init {
            System.loadLibrary("bend")
        }
    }

    /**
     * Only resume and pause are forwarded to Adjust; every other callback does nothing.
     */
    private class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
        override fun onActivityStarted(activity: Activity) = Unit
        override fun onActivityResumed(activity: Activity) = Adjust.onResume()
        override fun onActivityPaused(activity: Activity) = Adjust.onPause()
        override fun onActivityStopped(activity: Activity) = Unit
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
        override fun onActivityDestroyed(activity: Activity) = Unit
    }
}
