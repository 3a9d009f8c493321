package com.bravario.bend.app

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.material3.Surface
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Lifecycle
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import dagger.hilt.android.AndroidEntryPoint
import app.hashkey.HashKeyPrinter
import logging.Log
import metrics.Analytics
import navigation.MainNavHost
import statusbar.StatusBarTheme
import app.theme.ContentColor
import app.theme.ContentContainer
import tracking.trackEvent
import t7.LaunchViewModel

@AndroidEntryPoint
class MainActivity : BaseActivity() {
    private val viewModel: LaunchViewModel by viewModels()
    private lateinit var analytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        // The system splash stays up for as long as this returns true; the condition is re-checked
        // before each frame, so it reads the current value.
        installSplashScreen().setKeepOnScreenCondition {
            viewModel.analyticsEnabled.value
        }

        // Called before setContent so the window is edge-to-edge before any content is drawn.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        viewModel.onLifecycleEvent(Lifecycle.Event.ON_CREATE)
        analytics = Firebase.analytics

        // Handles the launch intent; later intents to this instance arrive through onNewIntent.
        handleDeepLink(intent)

        setContent {
            ContentContainer.showContent {
                StatusBarTheme(activity = this@MainActivity, isDarkTheme = true)

                Surface(
                    contentColor = ContentColor
                ) {
                    MainNavHost(activity = this@MainActivity, viewModel = viewModel)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.onLifecycleEvent(Lifecycle.Event.ON_START)
        // Runs on every start, not only the first.
        HashKeyPrinter.printHashKey2(this)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        super.onPause()
        viewModel.onLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    override fun onStop() {
        super.onStop()
        viewModel.onLifecycleEvent(Lifecycle.Event.ON_STOP)
        Analytics.getInstance().trackEvent(
            "app_stopped"
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.onLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        Analytics.getInstance().trackEvent("app_destroyed")
    }

    override fun onNewIntent(intent: Intent) {
        // getIntent() still returns the launch intent here, so the new intent is passed in
        // directly.
        super.onNewIntent(intent)
        handleDeepLink(intent)
    }

    private fun handleDeepLink(intent: Intent) {
        // Capture referral code from the deep link
        val code = intent.data?.getQueryParameter("code") ?: ""
        Log.log("Deep link referral: $code")
        // A missing data URI and a missing "code" parameter both give an empty string, which is
        // logged but not applied.
        if (code.isNotEmpty()) {
            viewModel.applyReferralCode(code)
        }
    }
}
