/*
 * Launches MainActivity with view links carrying ?code= and follows the referral code through
 * launch. A free-trial code unlocks the app until its trial end passes, a discount code reaches
 * the discount paywall, and an unknown code lands on plain home. Referral records are saved to the
 * repository before launch. @After clears trial end, subscription flag, handled flag and stored
 * code, since these live in shared stores that outlast a test.
 */
package com.bravario.bend.app

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.membership.MembershipRepositoryImpl
import app.paywall4.SubscriptionManager
import app.prefs.AppPreferences
import app.referral.ReferralDataSource
import app.referral.ReferralRepositoryImpl
import app.storage.ReferralPreferencesStore
import com.bravario.bend.referrals.data.dtos.ReferralCodeDTO
import com.google.firebase.auth.FirebaseAuth
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.Price
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.StoreProduct
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import referral.ReferralStatusStore
import referral.toReferral
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit
import t7.LaunchViewModel

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    @get:Rule(order = 0) val providers = ManifestProviders()
    @get:Rule(order = 1) val returningUser = ReturningUser()
    @get:Rule(order = 2) val composeRule = createEmptyComposeRule()

    /**
     * A getter, so the application is looked up on each use.
     */
    private val app get() = ApplicationProvider.getApplicationContext<BaseApplication>()

    @After
    fun unpaidAgain() {
        runBlocking { MembershipRepositoryImpl(app).clearTrialEnd() }
        SubscriptionManager.changeSubscriptionStatus(false)
        ReferralStatusStore.setReferralHandled(false)
        runBlocking { ReferralPreferencesStore(app).clearReferralCode() }
    }

    /**
     * An ACTION_VIEW intent aimed explicitly at MainActivity; [code] goes into the query as given,
     * without encoding.
     */
    private fun launchBy(code: String) = ActivityScenario.launch<MainActivity>(
        Intent(Intent.ACTION_VIEW, Uri.parse("https://bend.example/invite?code=$code")).setClass(app, MainActivity::class.java)
    )

    /** Lets real time pass until [condition] holds, and the main looper's clock keeps up with it. */
    private fun advanceUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // Throws once 10 s of real time have passed without the condition holding.
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    private fun shown(text: String) = composeRule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun saveDiscountCode() = runBlocking {
        // A 30% discount record tied to one product id, which the paywall should show as its plan.
        ReferralRepositoryImpl(ReferralDataSource()).save(ReferralCodeDTO(code = "FRIEND", description = "30%", isActive = true,
            numPurchasesMax = 5, productID_AND = "subs-bnd-17-99-365-0--006", type = "discount").toReferral())
    }

    /**
     * A link's ?code= reaches applyReferralCode: a known free-trial code is applied and unlocks the app;
     * the launch's subscription check finds the trial while it runs and locks the app once it has ended.
     */
    @Test
    fun aDeepLinkFreeTrialCodeUnlocksUntilTheTrialEnds() {
        // Starts signed out.
        FirebaseAuth.getInstance().signOut()
        runBlocking {
            ReferralRepositoryImpl(ReferralDataSource()).save(
                ReferralCodeDTO(code = "FRIEND", freeTrialMonths = 1, isActive = true, numPurchasesMax = 5, type = "freeTrial").toReferral()
            )
        }
        // The code arrives in lower case and must still match "FRIEND".
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://bend.example/invite?code=friend"))
            .setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(link).use {
            val deadline = System.currentTimeMillis() + 10_000
            // Polls until the referral is marked handled or 10 s pass; the asserts below then
            // report which.
            while (!ReferralStatusStore.referralHandledFlow().value && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            }
            assertTrue(ReferralStatusStore.referralHandledFlow().value)
            // An applied free-trial code turns the subscription flag on while the activity runs.
            assertTrue(SubscriptionManager.getSubscriptionStatusFlow().value)
        }
        runBlocking {
            // With the flag forced off, the launch's check turns it back on, because the trial has
            // not ended.
            SubscriptionManager.changeSubscriptionStatus(false)
            app.actOnSubscriptionState()
            assertTrue(SubscriptionManager.getSubscriptionStatusFlow().value)

            // A trial end of yesterday makes both the flag and the stored subscription preference
            // end up false.
            MembershipRepositoryImpl(app).setTrialEnd(LocalDateTime.now().minusDays(1))
            app.actOnSubscriptionState()
            app.checkAndResetFreeTrial()
            assertFalse(SubscriptionManager.getSubscriptionStatusFlow().value)
            assertFalse(AppPreferences(app).subscriptionActiveFlow.first())
        }
        // Runs any work still queued on the main looper before the test ends.
        ShadowLooper.idleMainLooper()
    }

    /** A returning user's link with a discount code lands, through home, on the discount paywall with the code's yearly plan. */
    @Test
    fun aDeepLinkDiscountCodeOpensTheDiscountPaywall() {
        saveDiscountCode()
        // Purchases.sharedInstance can only be used once the library is configured.
        advanceUntil { Purchases.isConfigured }
        val plan = Package("subs-bnd-17-99-365-0--006", StoreProduct("subs-bnd-17-99-365-0--006", Price("$17.99", 17_990_000, "USD")))
        Purchases.sharedInstance.setOfferings(Offerings(null, mapOf("default" to Offering("default", listOf(plan)))))
        // Waits for the discount banner and the linked plan's price together.
        launchBy("friend").use { advanceUntil { shown("30% OFF FOREVER") && shown("$17.99") } }
    }

    /** An unknown code is not applied: the link lands on home, which opens no paywall. */
    @Test
    fun aDeepLinkUnknownCodeLandsOnPlainHome() {
        saveDiscountCode()
        launchBy("nobody").use { scenario ->
            lateinit var launch: LaunchViewModel
            // ViewModelProvider returns the activity's existing LaunchViewModel, so the test reads
            // the state the app is using.
            scenario.onActivity { launch = ViewModelProvider(it)[LaunchViewModel::class.java] }
            val end = System.currentTimeMillis() + 3_000 // a known code reaches its paywall well within this
            // Waits for home and for at least 3 s to pass, so a paywall had time to appear if one
            // were going to.
            advanceUntil { shown("BROWSE BY AREA") && System.currentTimeMillis() > end }
            // The route keeps its argument placeholder unfilled, which means no valid code was
            // passed to home.
            assertEquals("Home/{com.bravario.bend.is_valid_referral_code}", launch.currentScreenState.value)
            // The unknown code is never marked handled.
            assertFalse(ReferralStatusStore.referralHandledFlow().value)
        }
    }
}
