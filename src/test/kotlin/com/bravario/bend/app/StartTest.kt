/*
 * Launches MainActivity on a fresh install under Robolectric and checks that the application
 * object is BaseApplication. It then waits for LaunchViewModel to reach the onboarding screen's
 * route.
 */
package com.bravario.bend.app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.bravario.bend.app.navigator.models.Screen
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import t7.LaunchViewModel

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @get:Rule(order = 0) val providers = ManifestProviders()
    @get:Rule(order = 1) val composeRule = createAndroidComposeRule<MainActivity>()

    /** A fresh install has not been through the onboarding, so launch navigation leads to it. */
    @Test
    fun appStartsAndLaunchNavigationReachesTheOnboarding() {
        assertTrue(ApplicationProvider.getApplicationContext<android.app.Application>() is BaseApplication)
        val viewModel = ViewModelProvider(composeRule.activity)[LaunchViewModel::class.java]
        // No assertion follows this line. If the route does not match within ten seconds,
        // waitUntil throws ComposeTimeoutException, which fails the test.
        composeRule.waitUntil(10_000) { viewModel.currentScreenState.value == Screen.OnboardingScreen.route }
    }
}
