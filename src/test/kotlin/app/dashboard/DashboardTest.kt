package app.dashboard

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import app.routine2.UserRoutineRepository
import app.routine4.RoutineStats
import app.routines2.RoutineRepository
import com.bravario.bend.app.MainActivity
import com.bravario.bend.app.ManifestProviders
import com.bravario.bend.app.ReturningUser
import com.bravario.bend.app.signUp
import com.google.firebase.auth.FirebaseAuth
import formatting.formatLastWorkout
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import util.device.formatDate
import workout.record.RecordCompletedRoutineUseCase

@RunWith(RobolectricTestRunner::class)
class DashboardTest {

    @get:Rule(order = 0) val providers = ManifestProviders()
    @get:Rule(order = 1) val returningUser = ReturningUser()
    @get:Rule(order = 2) val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    @Test
    fun aRecordedWorkoutShowsOnTheDashboard() {
        val accountStore = signUp(rule.activity.application, "dash@example.com")
        val routine = RoutineRepository.getRoutines().last()
        val now = ZonedDateTime.now()
        runBlocking { RecordCompletedRoutineUseCase(UserRoutineRepository(accountStore))(RoutineStats(routine.id, now, now.toLocalDate().formatDate()), routine) }

        rule.onNodeWithContentDescription("Dashboard").performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(formatLastWorkout(now.toLocalDateTime()))).fetchSemanticsNodes().isNotEmpty() }
    }
}
