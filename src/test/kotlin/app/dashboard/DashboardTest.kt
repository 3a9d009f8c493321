/*
 * Signs up, records two workouts on consecutive days through the real use case, then checks the
 * dashboard's stats and its History tab. The rules run in order: providers, then a returning-user
 * setup, then MainActivity. The teardown signs out and resets the dashboard's stored StreakStats,
 * which live in memory for the whole run.
 */
package app.dashboard

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
import app.routine2.UserRoutineRepository
import app.routine4.RoutineStats
import app.routines2.RoutineRepository
import com.bravario.bend.app.MainActivity
import com.bravario.bend.app.ManifestProviders
import com.bravario.bend.app.ReturningUser
import com.bravario.bend.app.signUp
import com.google.firebase.auth.FirebaseAuth
import formatting.formatLastWorkout
import java.time.YearMonth
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.StreakStats
import settings.StreakStatsStore
import util.device.formatDate
import workout.record.RecordCompletedRoutineUseCase

@RunWith(RobolectricTestRunner::class)
class DashboardTest {

    @get:Rule(order = 0) val providers = ManifestProviders()
    @get:Rule(order = 1) val returningUser = ReturningUser()
    @get:Rule(order = 2) val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun signOut() {
        FirebaseAuth.getInstance().signOut()
        runBlocking { StreakStatsStore.save("dashboard", StreakStats()) } // the tab chosen stays for the run
    }

    @Test
    fun twoRecordedWorkoutsShowOnTheDashboard() {
        // Builds the recorder on what signUp returns for the new account.
        val record = RecordCompletedRoutineUseCase(UserRoutineRepository(signUp(rule.activity.application, "dash@example.com")))
        val now = ZonedDateTime.now()
        // The last two bundled routines, one for each day.
        val (yesterdays, todays) = RoutineRepository.getRoutines().takeLast(2)
        runBlocking {
            for ((routine, date) in listOf(yesterdays to now.minusDays(1), todays to now))
                // Each day's stats carry the zoned time and its formatted day string, as the
                // player records them.
                record(RoutineStats(routine.id, date, date.toLocalDate().formatDate()), routine)
        }

        rule.onNodeWithContentDescription("Dashboard").performClick()
        // Waits until the last-workout text for now is shown before checking the other stats.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(formatLastWorkout(now.toLocalDateTime()))).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("3%").assertExists() // day one scores 1, the next day in a row 2 more
        // Two days in a row give an active and a longest streak of 2, and two completed days.
        rule.onNode(hasText("ACTIVE\nSTREAK") and hasText("2")).assertExists()
        rule.onNode(hasText("LONGEST\nSTREAK") and hasText("2")).assertExists()
        rule.onNode(hasText("DAYS\nCOMPLETED") and hasText("2")).assertExists()

        rule.onNodeWithText("History").performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(yesterdays.title) and hasText("Yesterday")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText(todays.title) and hasText("Just now")).assertExists()
        // Only days in the current month are checked, since yesterday may fall in the previous
        // month.
        for (day in listOf(now.minusDays(1), now).filter { YearMonth.from(it) == YearMonth.now() }) {
            val layout = mutableListOf<TextLayoutResult>()
            rule.onAllNodesWithText("${day.dayOfMonth}").onLast() // the shown month is the calendar's last
                .performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layout) }
            assertEquals(Color.White, layout.single().layoutInput.style.color) // a checked day's number
        }
    }
}
