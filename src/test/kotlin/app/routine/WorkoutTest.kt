package app.routine

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import androidx.activity.compose.setContent
import app.conditions2.ConditionsPreferences
import app.exercises.ExerciseLoader
import app.player.stretch.StretchScreen
import enums.StretchName
import app.obteto.CautionAreaPreferences
import app.paywall4.SubscriptionManager
import app.prefs.AppPreferences
import app.settings.DelaySeconds
import app.settings.ElnoTra
import app.whatsnew.FeedbackPreferences
import app.workoutdata.WorkoutDataStore
import com.bravario.bend.app.MainActivity
import com.bravario.bend.app.ManifestProviders
import com.bravario.bend.app.ReturningUser
import com.bravario.bend.app.signUp
import com.google.firebase.auth.FirebaseAuth
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.EntitlementInfos
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.Price
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.StoreProduct
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.LocalDate
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import onboarding2.CautionArea
import onboarding2.Condition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowStatFs

/** A routine from home: its detail, the countdown, the player, the instructions and the summary. */
@RunWith(RobolectricTestRunner::class)
class WorkoutTest {

    @get:Rule(order = 0) val providers = ManifestProviders()
    @get:Rule(order = 1) val returningUser = ReturningUser {
        CautionAreaPreferences(it).saveObteTo(listOf(CautionArea.KNEES))
        FeedbackPreferences(it).setCompletedReviewPrompt(false)
    }
    @get:Rule(order = 2) val rule = createAndroidComposeRule<MainActivity>()

    /** Lets real time pass for the player's timers, and the main looper's and Compose's clocks keep up with it. */
    private fun waitFor(seconds: Int, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            rule.mainClock.advanceTimeBy(100)
            Thread.sleep(50)
        }
    }

    private fun shown(text: String, substring: Boolean = false) =
        rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()

    /** Wake Up, from home's featured routines: knee circles, arm swings, jumping jacks, air squats. */
    private fun openWakeUp() {
        waitFor(10) { shown("Wake Up") }
        rule.onAllNodesWithText("Wake Up").onFirst().performClick()
        waitFor(10) { shown("knee circles") }
    }

    /** Presses the minus of the detail's stretch at [index] (the list's header is 0) [times] times. */
    private fun shorten(index: Int, title: String, times: Int) {
        rule.onNodeWithTag("routine:list").performScrollToIndex(index)
        val card = rule.onNodeWithText(title).fetchSemanticsNode().boundsInRoot
        val minus = rule.onAllNodesWithText("-")
        val mine = minus.fetchSemanticsNodes().indexOfFirst { card.contains(it.boundsInRoot.center) }
        repeat(times) { minus[mine].performClick() }
    }

    /** Presses each of Wake Up's four stretches' minus the given number of times, in the list's order, then START. */
    private fun startShortened(vararg presses: Int) {
        listOf("knee circles", "arm swings", "jumping jacks", "air squats").forEachIndexed { i, title -> shorten(i + 1, title, presses[i]) }
        rule.onNodeWithText("START").performClick()
    }

    /** The player's previous, play or pause, and next buttons: the play button's row, left to right. */
    private fun control(index: Int) {
        val nodes = rule.onAllNodes(hasClickAction())
        val all = nodes.fetchSemanticsNodes()
        val play = all.filter { it.size.height < 100 }.maxBy { it.size.height }
        val row = all.indices.filter {
            abs(all[it].boundsInRoot.center.y - play.boundsInRoot.center.y) < 5 && all[it].size.height * 2 >= play.size.height
        }.sortedBy { all[it].boundsInRoot.center.x }
        nodes[row[index]].performClick()
    }

    @After
    fun signOutUnpaid() {
        FirebaseAuth.getInstance().signOut()
        Purchases.sharedInstance.setCustomerInfo(CustomerInfo(EntitlementInfos(emptyMap()), Purchases.sharedInstance.appUserID))
        SubscriptionManager.changeSubscriptionStatus(false)
    }

    @Test
    fun aRoutinePlaysFromDetailToSummaryIsRecordedAndItsRatingOpensTheFeedback() {
        // The workout record lives on the signed-in user's account document.
        val accountStore = signUp(rule.activity.application, "stretcher@example.com")
        // A subscriber with three earlier days stretched: the summary then asks for a rating.
        val earlier = listOf(30L, 20L, 10L).map { LocalDate.now().minusDays(it).toString() }
        runBlocking { accountStore.setValue("routineDates", earlier) }
        Purchases.sharedInstance.setCustomerInfo(CustomerInfo(EntitlementInfos(mapOf("pro" to EntitlementInfo("pro", true))), ""))
        SubscriptionManager.changeSubscriptionStatus(true)
        ElnoTra.setDelay(DelaySeconds.OFF)
        openWakeUp()
        // Knee circles and arm swings take 15 s each; jumping jacks and air squats drop out.
        startShortened(1, 1, 2, 2)

        waitFor(10) { shown("KNEE CIRCLES") }
        waitFor(25) { shown("ARM SWINGS") } // the first stretch ran out
        control(0)
        waitFor(5) { shown("KNEE CIRCLES") && !shown("ARM SWINGS") } // previous, early in a stretch, goes back one
        control(2)
        waitFor(5) { shown("ARM SWINGS") && !shown("KNEE CIRCLES") }
        waitFor(5) { shown("0:14") }
        control(1) // pause
        Thread.sleep(1500)
        ShadowLooper.idleMainLooper()
        assertEquals(true, shown("0:14"))
        control(1) // resume
        waitFor(5) { shown("0:12") }
        control(2) // the last stretch's end button finishes the routine
        waitFor(10) { shown("1 routine") }

        val user = runBlocking { accountStore.observeUserData().first() }!!
        assertEquals(earlier + LocalDate.now().toString(), user.routineDates)
        assertEquals(1, user.recentRoutines.size)

        // The positive answer opens the feedback flow; its end opens the store listing and the prompt is stored as completed.
        waitFor(10) { shown("Love it!") }
        rule.onNodeWithText("Love it!").performClick()
        waitFor(10) { shown("What do you love most about Flexora?") }
        rule.onNode(hasSetTextAction()).performTextInput("The morning one")
        rule.onNodeWithText("Submit").performClick()
        waitFor(5) { shown("Thank you!") && shown("The morning one") }
        rule.onNodeWithText("Add Review").performClick()
        val store = shadowOf(rule.activity.application).nextStartedActivity
        assertEquals("https://play.google.com/store/apps/details?id=${rule.activity.packageName}", store.dataString)
        waitFor(5) { runBlocking { accountStore.observeUserData().first() }!!.completedReviewPrompt }
        assertTrue(runBlocking { FeedbackPreferences(rule.activity).hasGivenFeedback().first() })
    }

    @Test
    fun aGuestsWorkoutIsRecordedAndTheSummaryOpensThePaywallAndSignUp() {
        ElnoTra.setDelay(DelaySeconds.OFF)
        val plans = listOf("subs-bnd-6-99-30-0--004" to 6.99, "subs-bnd-39-99-365-0--004" to 39.99)
            .map { (id, usd) -> Package(id, StoreProduct(id, Price("$$usd", (usd * 1_000_000).toLong(), "USD"))) }
        openWakeUp()
        Purchases.sharedInstance.setOfferings(Offerings(null, mapOf("default" to Offering("default", plans))))
        startShortened(1, 2, 2, 2) // knee circles alone, 15 s
        waitFor(10) { shown("KNEE CIRCLES") }
        waitFor(10) { runBlocking { WorkoutDataStore(rule.activity).startDateFlow().first() } != null } // a user's seconds on the stretch
        control(2)
        waitFor(10) { shown("1 routine") }
        assertEquals(listOf(LocalDate.now()), runBlocking { AppPreferences(rule.activity).lastCheckedFlow().first() })

        rule.onNodeWithText("Get Full Access").performSemanticsAction(SemanticsActions.OnClick) // under the Done button when scrolled to
        waitFor(10) { shown("$6.99") }
        val clickables = rule.onAllNodes(hasClickAction())
        clickables[clickables.fetchSemanticsNodes().withIndex().minBy { it.value.boundsInRoot.top }.index].performClick() // the close
        waitFor(10) { shown("1 routine") }

        // Create Account leads through the account explainer to the profile menu's sign-up row.
        rule.onNodeWithText("Create Account").performSemanticsAction(SemanticsActions.OnClick)
        waitFor(10) { shown("LEARN MORE") }
        rule.onNodeWithText("LEARN MORE").performClick()
        waitFor(10) { shown("Create an account") }
    }

    @Test
    fun theDetailsCardsShowTheirCategoryAndAStretchsInstructionsItsAreasCautionsAndVideo() {
        val filesDir = ApplicationProvider.getApplicationContext<android.app.Application>().filesDir
        ShadowStatFs.registerStats(filesDir, 1000, 1000, 1000)
        openWakeUp()
        assertTrue(shown("MOBILITY")) // knee circles' category, between its - and +
        rule.onNodeWithText("knee circles").performClick()
        waitFor(10) { shown("Quadriceps, Lower body") }
        waitFor(10) { shown("This exercise impacts your knees, which you've identified as an area of caution.", substring = true) }
        waitFor(10) { File(filesDir, "3.mp4").exists() }
    }

    @Test
    fun aStretchWithAConditionTheUserNamedWarnsOfIt() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        ShadowStatFs.registerStats(context.filesDir, 1000, 1000, 1000)
        runBlocking { ConditionsPreferences(context).syncConditions(listOf(Condition.ARTHRITIS)) }
        val kneeCircles = runBlocking { ExerciseLoader.loadExercises(context) }.first.first { it.title == StretchName.KNEE_CIRCLES }
        rule.runOnUiThread { rule.activity.setContent { StretchScreen(stretch = kneeCircles.copy(conditions = setOf(Condition.ARTHRITIS))) } }
        waitFor(10) { shown("This exercise may be difficult for someone with arthritis.", substring = true) }
    }
}
