/*
 * Walks a new user through every onboarding page to home and checks that each answer reaches its
 * store the moment it is picked. The before step empties every answer store, so the exact-list
 * checks start from nothing, and the after step restores the show-onboarding flag. Pages are found
 * by the titles OnboardingItems builds, indexed by page. Helpers wait, tap and press NEXT. The
 * order of taps sets the expected list order. At the end the test checks home's route and the
 * evening reminder's alarm time.
 */
package app.onboarding

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.conditions2.ConditionsPreferences
import app.experience.ExperiencePreferences
import app.focus.LocalFocusAreaStore
import app.obteto.CautionAreaPreferences
import app.prefs.AppPreferences
import app.whatsnew.BendPreferences
import com.bravario.bend.R
import com.bravario.bend.app.MainActivity
import com.bravario.bend.app.ManifestProviders
import com.bravario.bend.app.navigator.models.Screen
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import onboarding2.BodyPart
import onboarding2.CautionArea
import onboarding2.Condition
import onboarding2.ConditionType
import onboarding2.Experience
import onboarding2.Goal
import onboarding2.OnboardingItems
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import t7.LaunchViewModel

/** From the start a new user goes through the onboarding to home; the answers and the reminder are stored. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class OnboardingTest {

    @get:Rule(order = 0) val providers = ManifestProviders()
    /** A new user: no answers yet (tests before may have left theirs), and a new user's flag again after. */
    @get:Rule(order = 1) val newUser = object : ExternalResource() {
        private val context get() = ApplicationProvider.getApplicationContext<Context>()
        // Clears the daily stretch, goals, experience, focus areas, conditions and caution areas
        // before the activity starts.
        override fun before() = runBlocking {
            BendPreferences(context).run { setDailyStretch(null); setGoals(emptyList()) }
            ExperiencePreferences(context).saveExperienceLevel(null)
            LocalFocusAreaStore(context).saveFocusAreas(emptyList())
            ConditionsPreferences(context).syncConditions(emptyList())
            CautionAreaPreferences(context).saveObteTo(emptyList())
        }
        // The finish stores false for the onboarding flag, so it is set true again after each
        // test.
        override fun after() = runBlocking { AppPreferences(context).setShowOnboarding(true) }
    }
    @get:Rule(order = 2) val composeRule = createAndroidComposeRule<MainActivity>()

    private val context get() = composeRule.activity.applicationContext
    /**
     * Built on first use, once the activity exists. Entry i is the title of page i.
     */
    private val titles by lazy { OnboardingItems.createItems(context).map { it.title } }

    /** Waits, letting the main looper run (taps and store updates reach the view model there). */
    private fun until(check: () -> Boolean) = composeRule.waitUntil(10_000) { composeRule.waitForIdle(); check() }
    /**
     * Waits until page i's title is shown.
     */
    private fun page(i: Int) = until { composeRule.onAllNodesWithText(titles[i]).fetchSemanticsNodes().isNotEmpty() }
    /**
     * For the pages that move on when their title is tapped.
     */
    private fun tapPage(i: Int) { page(i); composeRule.onNodeWithText(titles[i]).performClick() }
    /**
     * Scrolls the label into view first, as option lists can run past the screen.
     */
    private fun tap(label: Int) = composeRule.onNodeWithText(context.getString(label)).performScrollTo().performClick()
    /**
     * The NEXT button shows the string upper-cased, so the lookup upper-cases it too.
     */
    private fun next() = composeRule.onNodeWithText(context.getString(R.string.next).uppercase()).performClick()
    /** NEXT until page [to] shows: a tap made before the view model has the stored answer is ignored, as on a device. */
    private fun next(to: Int) {
        next()
        // While page [to] is absent, the condition taps NEXT again and then yields false, so the
        // wait keeps going until a tap takes effect or 10 s pass.
        until { composeRule.onAllNodesWithText(titles[to]).fetchSemanticsNodes().isNotEmpty() || next().let { false } }
    }
    private fun <T> stored(flow: Flow<T>, value: T) {
        // A timeout is swallowed here so that the assertEquals below reports the expected value
        // against the value actually stored.
        runCatching { until { runBlocking { flow.first() } == value } }
        assertEquals(value, runBlocking { flow.first() })
    }

    @Test
    fun aNewUserAnswersEveryPageAndTheAnswersAreStored() {
        // Notifications are granted before any page is shown.
        shadowOf(composeRule.activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val prefs = BendPreferences(context)
        // Each flow is taken once and read afresh by every call to stored.
        val focus = LocalFocusAreaStore(context).observeFocusAreas()
        val conditions = ConditionsPreferences(context).getConditions()
        val caution = CautionAreaPreferences(context).observeObteTo()
        (0..3).forEach { tapPage(it) }
        // The evening choice is stored as the daily stretch. Its time is checked against the
        // scheduled alarm at the end.
        page(4); tap(ConditionType.EVENING.labelRes); stored(prefs.dailyStretch, ConditionType.EVENING); next(5)
        next(6)
        tap(Experience.INTERMEDIATE.labelRes)
        // Waits until the store has the level before NEXT, so the press is not ignored.
        stored(ExperiencePreferences(context).observeExperienceLevel(), Experience.INTERMEDIATE); next(7)
        tapPage(7)
        page(8); next() // nothing picked: the focus page stays
        tap(BodyPart.SHOULDERS.label); stored(focus, listOf(BodyPart.SHOULDERS))
        // Stored lists keep tap order: SHOULDERS then QUADRICEPS.
        tap(BodyPart.QUADRICEPS.label); stored(focus, listOf(BodyPart.SHOULDERS, BodyPart.QUADRICEPS)); next(9)
        tapPage(9)
        page(10); tap(Condition.PREGNANCY.label); stored(conditions, listOf(Condition.PREGNANCY))
        // A second condition is appended after the first.
        tap(Condition.OSTEOPOROSIS.label); stored(conditions, listOf(Condition.PREGNANCY, Condition.OSTEOPOROSIS)); next(11)
        tap(CautionArea.NECK.label); stored(caution, listOf(CautionArea.NECK))
        tap(CautionArea.WRISTS.label); stored(caution, listOf(CautionArea.NECK, CautionArea.WRISTS)); next(12)
        tapPage(12)
        page(13); tap(Goal.FLEXIBILITY.label); stored(prefs.goals, listOf(Goal.FLEXIBILITY))
        // Goals follow the same order rule, FLEXIBILITY then POSTURE.
        tap(Goal.POSTURE.label); stored(prefs.goals, listOf(Goal.FLEXIBILITY, Goal.POSTURE)); next(14)
        // Held on the last page while the finish is stored, as a device's page transition holds it
        composeRule.mainClock.autoAdvance = false
        next()
        // The finish is stored as false for showOnboarding.
        stored(AppPreferences(context).showOnboardingFlow(), false)
        composeRule.mainClock.autoAdvance = true

        val launch = ViewModelProvider(composeRule.activity)[LaunchViewModel::class.java]
        until { launch.currentScreenState.value == Screen.HomeScreen.route }
        // The reminder stored on page 4 must have scheduled an alarm; the !! fails the test if
        // none is queued.
        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        // The trigger time is converted to local time in the system zone and must equal the
        // evening option's time.
        assertEquals(ConditionType.EVENING.time, Instant.ofEpochMilli(alarm.triggerAtMs).atZone(ZoneId.systemDefault()).toLocalTime())
    }
}
