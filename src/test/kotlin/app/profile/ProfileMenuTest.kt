/*
 * Opens the profile menu from home for a returning user whose focus area is HIPS, then exercises
 * its rows. Each test starts from the open menu, set up by @Before. Settings written through the
 * UI are checked in AppPreferences, LocalFocusAreaStore and ElnoTra.delay by polling, because
 * writes finish off the main thread. Other tests check sign-up for a guest, the FAQ, the terms
 * link and the support e-mail intent.
 */
package app.profile

import android.content.Intent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import app.focus.LocalFocusAreaStore
import app.prefs.AppPreferences
import app.settings.DelaySeconds
import app.settings.ElnoTra
import com.bravario.bend.app.MainActivity
import com.bravario.bend.app.ManifestProviders
import com.bravario.bend.app.ReturningUser
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import onboarding2.BodyPart
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The profile menu from home: its rows, the settings it stores, a choice edit, the FAQ and support. */
@RunWith(RobolectricTestRunner::class)
class ProfileMenuTest {

    @get:Rule(order = 0) val providers = ManifestProviders()
    /**
     * HIPS is stored before launch, so the focus edit below starts from a known list.
     */
    @get:Rule(order = 1) val returningUser = ReturningUser { LocalFocusAreaStore(it).saveFocusAreas(listOf(BodyPart.HIPS)) }
    @get:Rule(order = 2) val composeRule = createAndroidComposeRule<MainActivity>()

    private fun waitForText(text: String) =
        composeRule.waitUntil(10_000) { composeRule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun open(text: String, scroll: Boolean = true) {
        // Scrolling is optional because some targets cannot be scrolled to.
        composeRule.onNodeWithText(text).apply { if (scroll) performScrollTo() }.performClick()
        composeRule.waitForIdle()
    }

    /** Waits for work off the main thread (the data store) and what the main thread then does with it. */
    private fun await(condition: () -> Boolean) {
        // Up to 200 passes of 50 ms, about 10 s of real time, with the UI idled between checks. It
        // throws AssertionError if the condition never holds.
        repeat(200) { if (condition()) return; Thread.sleep(50); composeRule.waitForIdle() }
        throw AssertionError("condition not met")
    }

    @Before
    fun openProfile() {
        composeRule.waitUntil(10_000) { composeRule.onAllNodesWithContentDescription("profile").fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithContentDescription("profile").performClick()
        // "Daily reminders" shows once the menu is open.
        waitForText("Daily reminders")
    }

    @Test
    fun theMenuListsItsRowsAndStoresSoundAndDelayForThePlayer() {
        listOf("Timer delay", "Sounds", "Experience level", "Focus areas", "Health conditions", "Caution areas", "FAQ",
            "Contact support", "Referral code", "Terms of use", "Privacy policy", "Health and safety")
            .forEach { composeRule.onNodeWithText(it).assertExists() }
        // No row labelled "Testing" may appear in the menu.
        assertEquals(0, composeRule.onAllNodesWithText("Testing").fetchSemanticsNodes().size)

        val store = AppPreferences(composeRule.activity)
        val sound = runBlocking { store.audioFlow.first() }
        open("Sounds")
        await { runBlocking { store.audioFlow.first() } == !sound }
        // The label shows the new state: sound that was on now reads "Off".
        waitForText(if (sound) "Off" else "On")

        // Picks a delay other than the current one, so the check below sees a real change: 10 s
        // becomes OFF, and anything else becomes 10 s.
        val delay = if (ElnoTra.delay.value == DelaySeconds.SECONDS_10) DelaySeconds.OFF else DelaySeconds.SECONDS_10
        open("Timer delay")
        open(composeRule.activity.getString(delay.labelRes))
        await { ElnoTra.delay.value == delay }
        // The choice reaches both ElnoTra.delay and the stored timer delay.
        assertEquals(delay, runBlocking { store.audioTimerDelayFlow.first() })
    }

    @Test
    fun aGuestReachesSignUpFromTheMenu() {
        open("Create an account")
        // The sign-up screen is recognised by its "Repeat email" field.
        waitForText("Repeat email")
    }

    @Test
    fun aFocusAreaEditIsStored() {
        val store = LocalFocusAreaStore(composeRule.activity)
        // A null list counts as empty.
        val before = runBlocking { store.observeFocusAreas().first().orEmpty() }
        open("Focus areas")
        open("Neck")
        // Going back after an edit brings up a Save; the test waits for it.
        composeRule.runOnUiThread { composeRule.activity.onBackPressedDispatcher.onBackPressed() }
        waitForText("Save")
        // Save pops the screen at once and writes in its view model's scope: the clock stands while the write runs.
        composeRule.mainClock.autoAdvance = false
        open("Save", scroll = false)
        // NECK is toggled: with HIPS stored, the expected list is [HIPS, NECK].
        val expected = if (BodyPart.NECK in before) before - BodyPart.NECK else before + BodyPart.NECK
        await { runBlocking { store.observeFocusAreas().first() } == expected }
        composeRule.mainClock.autoAdvance = true
    }

    @Test
    fun theFaqListsItsEntriesAndSupportWritesAnEmail() {
        open("FAQ")
        composeRule.onNodeWithText("What is Bend?").assertExists()
        // Scrolls the FAQ to its last checked entry, which fails if no such entry exists.
        composeRule.onNode(hasScrollAction()).performScrollToNode(hasText("Can I talk to someone?"))
        composeRule.runOnUiThread { composeRule.activity.onBackPressedDispatcher.onBackPressed() }

        open("Terms of use")
        // The terms row starts an activity whose data is the terms page address.
        assertEquals("https://www.product.example/terms", shadowOf(composeRule.activity.application).nextStartedActivity.dataString)

        open("Contact support")
        lateinit var email: Intent
        await { // the debug lines are read in the background; an e-mail sent before they are in goes without them
            composeRule.onNode(hasText("Contact support") and hasClickAction()).performClick()
            email = shadowOf(composeRule.activity).nextStartedActivity
            // Each pass taps again and takes the newest started intent. The loop ends once the
            // e-mail body carries the version line.
            email.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Version: 132 (4.10.00)")
        }
        // A SENDTO intent with exactly one recipient.
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("support@company.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
    }
}
