/*
 * Hosts the app's Compose UI and relays activity state to MainViewModel. Before the base onCreate
 * runs, it reloads exercise and guided-flow storage if either is empty and holds the splash screen
 * while the view model asks. It then renders the themed content with purchase tracking. Every
 * lifecycle callback forwards its Lifecycle.Event to the view model, and referral codes from
 * launch and later intents go to the view model too.
 */
package com.bravario.bend.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.ui.graphics.Color
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import com.amplitude.api.Amplitude
import com.bravario.bend.R
import com.bravario.bend.application.BaseApplication
import com.bravario.bend.data.exercises.ExercisesStorage
import com.bravario.bend.presenters.ui.screens.main.MainViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener
import intercept.InterceptManager
import storage.GuidedFlowsStorage
import theme.BendTheme
import theme.DefaultContentColor
import timber.log.Timber
import tracking.track
import ui.startPurchaseTracking

class MainActivity : MainActivityBase(), UpdatedCustomerInfoListener {

    private val viewModel: MainViewModel by viewModels()

    private lateinit var analytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {

        // Storages not yet loaded here means they lost their application context
        if (!ExercisesStorage.isLoaded()) {
            ExercisesStorage.load(applicationContext)
            // Both storages track the same event name, so the event does not say which storage was
            // reloaded.
            Amplitude.getInstance()
                .track("application_context_was_null")
        }

        if (!GuidedFlowsStorage.isLoaded()) {
            GuidedFlowsStorage.load(applicationContext)
            Amplitude.getInstance()
                .track("application_context_was_null")
        }

        // The splash screen must be installed before super.onCreate. It stays on screen for as
        // long as splashVisibleFlow's current value is true, read each time the condition is
        // checked.
        installSplashScreen().apply {
            setKeepOnScreenCondition { viewModel.splashVisibleFlow.value }
        }

        // Switches from the splash theme to the app theme before super.onCreate, so the window
        // uses it.
        setTheme(R.style.Theme_Bend_NoActionBar)

        super.onCreate(savedInstanceState)

        viewModel.onBackEvent(Lifecycle.Event.ON_CREATE)

        // Lets content draw edge to edge; with the transparent system bars set below, the UI shows
        // behind the status and navigation bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        analytics = Firebase.analytics

        // Covers a referral link that launched the activity; links delivered to a running instance
        // arrive through onNewIntent instead.
        handleDeepLink(intent)

        setContent {
            BendTheme {
                val systemUiController = rememberSystemUiController()
                val isLightTheme = MaterialTheme.colors.isLight

                systemUiController.setSystemBarsColor(Color.Transparent, isLightTheme)

                Surface(contentColor = DefaultContentColor) {
                    startPurchaseTracking(
                        this@MainActivity,
                        (application as BaseApplication).amplitudeClient,
                        viewModel
                    )
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        handleDeepLink(intent)
    }

    /**
     * Only logs the active entitlements; nothing here acts on the updated customer info.
     */
    override fun onReceived(customerInfo: CustomerInfo) {
        Timber.d("Entitlements (onReceived): ${customerInfo.entitlements.active}")
    }

    override fun onDestroy() {
        super.onDestroy()

        viewModel.onBackEvent(Lifecycle.Event.ON_DESTROY)

        Amplitude.getInstance()
            .track("app_destroyed")
    }

    override fun onPause() {
        super.onPause()

        viewModel.onBackEvent(Lifecycle.Event.ON_PAUSE)
    }

    override fun onResume() {
        super.onResume()

        viewModel.onBackEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onStart() {
        super.onStart()

        viewModel.onBackEvent(Lifecycle.Event.ON_START)
        InterceptManager.enableIntercept(this)
    }

    override fun onStop() {
        super.onStop()

        viewModel.onBackEvent(Lifecycle.Event.ON_STOP)

        Amplitude.getInstance()
            .track("app_stopped")
    }

    private fun handleDeepLink(intent: Intent) {
        // Reads the code query parameter, so a link ending in ?code=ABC gives ABC. A missing data
        // URI or parameter gives an empty string, which the check below ignores.
        val code = intent.data?.getQueryParameter("code").orEmpty()

        Timber.d("Deep link referral: $code")

        if (code.isNotEmpty()) {
            viewModel.handleReferralCode(code)
        }
    }
}
