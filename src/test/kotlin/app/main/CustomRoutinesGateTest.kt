package app.main

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import app.paywall.PaywallRoute
import com.bravario.bend.R
import com.bravario.bend.app.MainActivity
import com.bravario.bend.app.ManifestProviders
import com.bravario.bend.app.ReturningUser
import com.bravario.bend.app.navigator.models.Screen
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import t7.LaunchViewModel

@RunWith(RobolectricTestRunner::class)
class CustomRoutinesGateTest {

    @get:Rule(order = 0) val providers = ManifestProviders()
    @get:Rule(order = 1) val returningUser = ReturningUser()
    @get:Rule(order = 2) val composeRule = createAndroidComposeRule<MainActivity>()

    /** From home's custom tab to the list; an unpaid user's create goes to the paywall, not the builder. */
    @Test
    fun unpaidUserWhoTapsCreateReachesThePaywall() {
        val launch = ViewModelProvider(composeRule.activity)[LaunchViewModel::class.java]
        composeRule.waitUntil(10_000) { launch.currentScreenState.value.orEmpty().startsWith("Home/") }
        composeRule.onNodeWithContentDescription(Screen.DalneZoScreen.route).performClick()
        composeRule.onNodeWithText(composeRule.activity.getString(R.string.create_text)).performClick()
        composeRule.waitUntil(5_000) { launch.currentScreenState.value == PaywallRoute.serializer().descriptor.serialName }
    }
}
