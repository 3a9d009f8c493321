package app.dashboard

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import app.data.AccountDataSource
import app.routine2.UserRoutineRepository
import app.routine4.RoutineStats
import app.routines2.RoutineRepository
import com.bravario.bend.app.MainActivity
import com.bravario.bend.app.ManifestProviders
import com.bravario.bend.app.ReturningUser
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import dagger.hilt.internal.GeneratedComponentManager
import formatting.formatLastWorkout
import java.time.ZonedDateTime
import javax.inject.Provider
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

    /** The app graph's one AccountDataSource (as WorkoutTest reaches it). */
    private fun accountStore(): AccountDataSource {
        val component = (rule.activity.application as GeneratedComponentManager<*>).generatedComponent()
        val provider = component.javaClass.getDeclaredField("accountDataSourceProvider").apply { isAccessible = true }
        return (provider.get(component) as Provider<*>).get() as AccountDataSource
    }

    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    @Test
    fun aRecordedWorkoutShowsOnTheDashboard() {
        val uid = FirebaseAuth.getInstance().createUserWithEmailAndPassword("dash@example.com", "secret1").result.user!!.uid
        FirebaseFirestore.getInstance().collection("users").document(uid).set(mapOf<String, Any>())
        accountStore().reset()
        val routine = RoutineRepository.getRoutines().last()
        val now = ZonedDateTime.now()
        runBlocking { RecordCompletedRoutineUseCase(UserRoutineRepository(accountStore()))(RoutineStats(routine.id, now, now.toLocalDate().formatDate()), routine) }

        rule.onNodeWithContentDescription("Dashboard").performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(formatLastWorkout(now.toLocalDateTime()))).fetchSemanticsNodes().isNotEmpty() }
    }
}
