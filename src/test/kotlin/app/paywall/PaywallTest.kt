/*
 * Runs the paywall screens inside MainActivity with a NavHost built from paywallDestinations only.
 * The helper open waits for RevenueCat's configuration and a stored A/B variant, hands the SDK
 * four plans, and then starts navigation at the given route. One test checks the variant's prices,
 * and that buying or restoring with no store leaves the user unpaid. The other stores a referral
 * and its code and expects the discounted yearly plan. DataStore writes run on an IO coroutine
 * while the main thread keeps running.
 */
package app.paywall

import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsPreferences
import app.navigator.screens.Discount
import app.paywall4.SubscriptionManager
import app.referral.ReferralDataSource
import app.referral.ReferralRepositoryImpl
import app.storage.ReferralPreferencesStore
import com.bravario.bend.app.MainActivity
import com.bravario.bend.app.ManifestProviders
import com.bravario.bend.referrals.data.dtos.ReferralCodeDTO
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.Price
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.StoreProduct
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import navigation.paywallDestinations
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import referral.toReferral
import t7.LaunchViewModel

@RunWith(RobolectricTestRunner::class)
class PaywallTest {

    @get:Rule(order = 0) val providers = ManifestProviders()
    @get:Rule(order = 1) val composeRule = createAndroidComposeRule<MainActivity>()

    private fun plan(id: String, price: String) =
        Package(id, StoreProduct(id, Price(price, (price.drop(1).toDouble() * 1_000_000).toLong(), "USD")))

    /** Waits for the start's A/B variant and RevenueCat, gives the store its plans, and opens [route]. */
    private fun open(route: Any) {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        composeRule.waitUntil(10_000) {
            Purchases.isConfigured && runBlocking { AnalyticsPreferences(context).abTestVersionFlow().first() } != null
        }
        val plans = listOf(
            plan("subs-bnd-6-99-30-0--004", "$6.99"), plan("subs-bnd-39-99-365-0--004", "$39.99"),
            plan("subs-bnd-23-99-365-0--001", "$23.99"), plan("subs-bnd-17-99-365-0--006", "$17.99"),
        )
        // Each of the four plans sits in one "default" offering, and the paywall picks which ones
        // to show.
        Purchases.sharedInstance.setOfferings(Offerings(null, mapOf("default" to Offering("default", plans))))
        val launchViewModel = ViewModelProvider(composeRule.activity)[LaunchViewModel::class.java]
        // Replaces the activity's content, so only the paywall graph is shown. The activity's
        // LaunchViewModel is passed into its destinations.
        composeRule.activity.setContent {
            val navController = rememberNavController()
            NavHost(navController, startDestination = route) { paywallDestinations(navController, launchViewModel) }
        }
    }

    /** Writes the app's DataStore off the main thread, which keeps running meanwhile. */
    private fun offMain(write: suspend () -> Unit) {
        val job = CoroutineScope(Dispatchers.IO).launch { write() }
        // waitUntil keeps the main thread running until the job completes, and fails after 10 s.
        composeRule.waitUntil(10_000) { job.isCompleted }
    }

    private fun waitForText(text: String) =
        composeRule.waitUntil(10_000) { composeRule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** The default variant outside the variant range falls back by country: a US user gets "00031"'s plans. */
    @Test
    fun paywallShowsTheVariantsPlansAndBuyingOrRestoringLeavesTheUserUnpaid() {
        open(PaywallRoute)
        waitForText("$6.99")
        composeRule.onNodeWithText("$39.99").assertExists()

        // Picking a plan starts a purchase. No store completes it, so the status stays false.
        composeRule.onNodeWithText("$6.99").performClick()
        composeRule.waitForIdle()
        assertFalse(SubscriptionManager.subscriptionStatusFlow.value)

        composeRule.onNodeWithText("Restore purchase").performClick()
        composeRule.waitForIdle()
        // After a restore that finds nothing, the paywall and its plans remain.
        composeRule.onNodeWithText("$6.99").assertExists()
        assertFalse(SubscriptionManager.subscriptionStatusFlow.value)
    }

    /** A stored referral code puts its discounted yearly plan on the discount paywall. */
    @Test
    fun referralCodeSwapsInTheDiscountedYearlyPlan() {
        val dto = ReferralCodeDTO(code = "FRIEND", description = "30%", isActive = true, numPurchasesMax = 5,
            productID_AND = "subs-bnd-17-99-365-0--006", type = "discount")
        val store = ReferralPreferencesStore(ApplicationProvider.getApplicationContext())
        // The referral record is saved through the repository, and then the code that points to it
        // is stored.
        runBlocking { ReferralRepositoryImpl(ReferralDataSource()).save(dto.toReferral()) }
        offMain { store.saveReferralCode("friend") }
        // The finally clears the stored code even when an assertion fails, so later tests see no
        // referral.
        try {
            open(Discount("Home"))
            waitForText("$17.99")
            composeRule.onNodeWithText("30% OFF FOREVER").assertExists()
            // The monthly figure is $17.99 / 12 = 1.499…, shown cut to "$1.49" rather than rounded
            // to 1.50.
            composeRule.onNodeWithText("$1.49 / mo").assertExists()
        } finally {
            offMain { store.clearReferralCode() }
        }
    }
}
