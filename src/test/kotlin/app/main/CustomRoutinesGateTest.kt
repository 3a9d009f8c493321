/*
 * Checks that home's custom-routine tab gates routine creation on the subscription. An unpaid
 * user's create tap lands on the paywall route, while a subscriber's opens the stretch picker. The
 * picker's filters are then applied one after another, and the view model's list is checked after
 * each. Both tests locate screens through the activity's LaunchViewModel route string. The @After
 * step resets RevenueCat's customer info and SubscriptionManager's status to unpaid.
 */
package app.main

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import app.dalnezo.DalneZoViewModel
import app.paywall.PaywallRoute
import app.paywall4.SubscriptionManager
import com.bravario.bend.R
import com.bravario.bend.app.MainActivity
import com.bravario.bend.app.ManifestProviders
import com.bravario.bend.app.ReturningUser
import com.bravario.bend.app.navigator.models.Screen
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.EntitlementInfos
import com.revenuecat.purchases.Purchases
import enums.StretchName
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import t7.LaunchViewModel

@RunWith(RobolectricTestRunner::class)
class CustomRoutinesGateTest {

    /**
     * Providers first, the returning user's setup next, the activity last: each rule wraps the
     * ones after it.
     */
    @get:Rule(order = 0) val providers = ManifestProviders()
    @get:Rule(order = 1) val returningUser = ReturningUser()
    @get:Rule(order = 2) val composeRule = createAndroidComposeRule<MainActivity>()

    /** From home's custom tab to the list; an unpaid user's create goes to the paywall, not the builder. */
    @Test
    fun unpaidUserWhoTapsCreateReachesThePaywall() {
        val launch = ViewModelProvider(composeRule.activity)[LaunchViewModel::class.java]
        composeRule.waitUntil(10_000) { launch.currentScreenState.value.orEmpty().startsWith("Home/") }
        // The tab's content description is the screen's route string itself.
        composeRule.onNodeWithContentDescription(Screen.DalneZoScreen.route).performClick()
        composeRule.onNodeWithText(composeRule.activity.getString(R.string.create_text)).performClick()
        // The paywall's screen state equals the serial name of PaywallRoute's serializer, so an
        // exact match is used here rather than a prefix.
        composeRule.waitUntil(5_000) { launch.currentScreenState.value == PaywallRoute.serializer().descriptor.serialName }
    }

    @After
    fun unpaid() {
        Purchases.sharedInstance.setCustomerInfo(CustomerInfo(EntitlementInfos(emptyMap()), Purchases.sharedInstance.appUserID))
        SubscriptionManager.changeSubscriptionStatus(false)
    }

    /** A subscriber's create opens the picker; a type, an area and a body-area category leave just the stretches that have them. */
    @Test
    fun paidUsersPickerFilteredByATypeThenAnAreaListsJustThoseStretches() {
        // An active "pro" entitlement in RevenueCat and a true status in SubscriptionManager are
        // both set before the activity is queried.
        Purchases.sharedInstance.setCustomerInfo(CustomerInfo(EntitlementInfos(mapOf("pro" to EntitlementInfo("pro", true))), ""))
        SubscriptionManager.changeSubscriptionStatus(true)
        val launch = ViewModelProvider(composeRule.activity)[LaunchViewModel::class.java]
        composeRule.waitUntil(10_000) { launch.currentScreenState.value.orEmpty().startsWith("Home/") }
        composeRule.onNodeWithContentDescription(Screen.DalneZoScreen.route).performClick()
        composeRule.onNodeWithText(composeRule.activity.getString(R.string.create_text)).performClick()
        // Same owner and class as the app's own request, so this is the picker's live view model.
        val picker = ViewModelProvider(composeRule.activity)[DalneZoViewModel::class.java]
        // The main looper is idled on each poll so that the picker's load is delivered. Twelve is
        // the unfiltered list.
        composeRule.waitUntil(5_000) { ShadowLooper.idleMainLooper(); picker.stretchesFlow.value.size == 12 }
        // The sort control opens the filter chips used below.
        composeRule.onNodeWithText(composeRule.activity.getString(R.string.sort)).performClick()
        composeRule.onNodeWithText("STRENGTH").performClick()
        composeRule.waitForIdle()
        // STRENGTH alone leaves two stretches, in this order.
        assertEquals(listOf(StretchName.JUMPING_JACKS, StretchName.AIR_SQUATS), picker.stretchesFlow.value.map { it.title })
        composeRule.onAllNodesWithText("Quadriceps").onLast().performClick() // the target areas' chip, under the category row's
        composeRule.waitForIdle()
        // Quadriceps narrows the strength list to air squats only.
        assertEquals(listOf(StretchName.AIR_SQUATS), picker.stretchesFlow.value.map { it.title })
        composeRule.onAllNodesWithText("Core").onFirst().performClick() // the category row's: air squats don't work the core
        composeRule.waitForIdle()
        // Every filter applies at once: a type, an area and a category with no common stretch
        // leave the list empty.
        assertEquals(emptyList<StretchName>(), picker.stretchesFlow.value.map { it.title })
    }
}
