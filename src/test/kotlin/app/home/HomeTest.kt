/*
 * Drives MainActivity as a returning user whose experience and focus areas are stored before
 * launch, then checks what home shows and where its buttons lead. The rules run in order: manifest
 * providers first, then the stored answers, then the activity, so home starts with those answers.
 * Waits poll the semantics tree, and advanceUntil moves the main looper, the Compose clock and
 * real time together for work that crosses threads. One test sets RevenueCat offerings once the
 * SDK and the A/B version are ready, walks the gift sheet to the one-time offer, and returns home.
 */
package app.home

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsPreferences
import app.experience.ExperiencePreferences
import app.focus.LocalFocusAreaStore
import app.prefs.AppPreferences
import com.bravario.bend.app.MainActivity
import com.bravario.bend.app.ManifestProviders
import com.bravario.bend.app.ReturningUser
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.Price
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.StoreProduct
import favorite.DataStoreFavorites
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import onboarding2.BodyPart
import onboarding2.Experience
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import t7.LaunchViewModel

/** A returning user lands on home: the catalogue's and the answers' routines (shuffled: a wide screen shows the whole row); a browse card opens its group. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w2000dp")
class HomeTest {

    @get:Rule(order = 0) val providers = ManifestProviders()
    /**
     * Runs before the activity rule, so the focus areas NECK and HIPS and the INTERMEDIATE level
     * are in place when home first loads.
     */
    @get:Rule(order = 1) val returningUser = ReturningUser {
        ExperiencePreferences(it).saveExperienceLevel(Experience.INTERMEDIATE)
        LocalFocusAreaStore(it).saveFocusAreas(listOf(BodyPart.NECK, BodyPart.HIPS))
        initialized.set(false) // a new process: home's start-up runs again
    }
    @get:Rule(order = 2) val composeRule = createAndroidComposeRule<MainActivity>()

    /**
     * Passes once any node carries the text, waiting at most 10 s of real time; it fails with the
     * Compose rule's timeout.
     */
    private fun waitFor(text: String) =
        composeRule.waitUntil(10_000) { composeRule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Lets real time pass until [condition] holds, and the main looper's and Compose's clocks keep up with it. */
    private fun advanceUntil(condition: () -> Boolean) {
        // The deadline is wall-clock time, since each pass also sleeps for real so that background
        // threads can progress.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // After 10 s without the condition, check throws IllegalStateException with "timed
            // out".
            check(System.currentTimeMillis() < end) { "timed out" }
            // Each pass runs 100 ms of queued main-looper work and moves the Compose clock by the
            // same 100 ms, so animations and delays keep pace.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            composeRule.mainClock.advanceTimeBy(100)
            Thread.sleep(50)
        }
    }

    private fun shown(text: String) = composeRule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun homeShowsTheCatalogueAndTheAnswersAndABrowseCardListsItsGroup() {
        // "Wake Up" comes from the catalogue's Featured list, while "Neck 2" and "Hips 2" follow
        // from the stored NECK and HIPS answers. Each text is awaited in turn.
        listOf("Wake Up", "Neck 2", "Hips 2").forEach { waitFor(it) }
        // The card may lie outside the viewport, so it is scrolled into view before the click.
        composeRule.onNodeWithText("At The Office").performScrollTo().performClick()
        // ViewModelProvider with the activity as owner returns the activity's own LaunchViewModel,
        // so its screen state is the one the app navigates with.
        val launch = ViewModelProvider(composeRule.activity)[LaunchViewModel::class.java]
        // The screen state is a route string. Matching the prefix up to the slash accepts any
        // arguments the browse route carries.
        composeRule.waitUntil(10_000) { launch.currentScreenState.value.orEmpty().startsWith("com.bravario.bend.app.navigator.models.NewScreen.Browse/") }
        listOf("Posture Reset", "Desk Stretch", "Standing Desk").forEach { composeRule.onNodeWithText(it).assertExists() }
    }

    /** An unpaid user gets home's gift sheet; its button opens the one-time offer with its yearly plan ("00031"'s, for a US user), whose card starts a purchase and whose close returns home. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theGiftSheetOpensTheOneTimeOffer() {
        val context = composeRule.activity
        // Purchases.sharedInstance is used next, so the wait covers both the SDK's configuration
        // and a stored A/B version.
        advanceUntil { Purchases.isConfigured && runBlocking { AnalyticsPreferences(context).abTestVersionFlow().first() } != null }
        // The price amount is in micros: $23.99 × 1,000,000 = 23,990,000.
        val plan = Package("subs-bnd-23-99-365-0--001", StoreProduct("subs-bnd-23-99-365-0--001", Price("$23.99", 23_990_000, "USD")))
        // One offering named "default" holding only this plan; the offer screen is expected to
        // show its price.
        Purchases.sharedInstance.setOfferings(Offerings(null, mapOf("default" to Offering("default", listOf(plan)))))
        advanceUntil { shown("Just one last thing") }
        composeRule.onNodeWithText("OPEN NOW").performClick()
        advanceUntil { shown("Your One-Time Offer") && shown("$23.99") }
        // The close button and title at the top, the purchase card pinned below them.
        val clickables = composeRule.onAllNodes(hasClickAction())
        // Takes the clickable node whose top edge is smallest, the one highest on screen. Its
        // index is mapped back into the collection so that it can be clicked later.
        val close = clickables[clickables.fetchSemanticsNodes().withIndex().minBy { it.value.boundsInRoot.top }.index]
        val card = composeRule.onNode(hasClickAction() and hasText("$23.99"))
        val title = composeRule.onNodeWithText("Your One-Time Offer").fetchSemanticsNode().boundsInRoot
        // Checks the vertical order: the close button ends above the title, and the title ends
        // above the price card.
        assertTrue(close.fetchSemanticsNode().boundsInRoot.bottom <= title.top && title.bottom <= card.fetchSemanticsNode().boundsInRoot.top)
        card.performClick().assertIsNotEnabled() // the purchase has started
        advanceUntil { isEnabled().matches(card.fetchSemanticsNode()) } // no store here: it fails
        close.performClick()
        // Home is back once its featured routine shows and the offer's title has gone.
        advanceUntil { shown("Wake Up") && !shown("Your One-Time Offer") }
    }

    /** Once home has loaded, a setting's write leaves its favourites row in place: only a new A/B version reloads home. */
    @Test
    fun homeKeepsMyFavoritesAfterASettingChanges() {
        // The A/B version must already be stored before favourites change, so the only reload left
        // to come is from the setting written below.
        advanceUntil { shown("Wake Up") && runBlocking { AnalyticsPreferences(composeRule.activity).abTestVersionFlow().first() } != null }
        // Favourites are written straight to the store. The row "MY FAVORITES" appearing proves
        // home picked up the change.
        runBlocking { DataStoreFavorites(composeRule.activity).addFavorite("3") }
        advanceUntil { shown("MY FAVORITES") }
        // Flips the stored audio flag, whatever its value, to cause a settings write.
        AppPreferences(composeRule.activity).let { runBlocking { it.setAudio(!it.audioFlow.first()) } }
        val end = System.currentTimeMillis() + 2_000 // time for a reload of home to end
        // Used as a timed pause: the condition turns true after the 2 s deadline, while the looper
        // and Compose clock keep running.
        advanceUntil { System.currentTimeMillis() > end }
        composeRule.onNodeWithText("MY FAVORITES").assertExists()
    }
}
