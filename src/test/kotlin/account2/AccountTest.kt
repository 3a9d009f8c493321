/*
 * Drives the account screens end to end under Robolectric against FirebaseAuth and Firestore,
 * checking both what the UI shows and what lands in the user's document. setUp signs out, fakes a
 * Wi-Fi connection and hosts a home placeholder plus the app's account destinations. The helpers
 * type into fields found by placeholder text, press buttons by label and wait for text. Tests
 * share one install and one Firebase state across the run, so each test starts by signing out and
 * the teardown also turns onboarding back on.
 */
package account2

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.account.sync.ExerciseRepositoryImpl
import app.prefs.AppPreferences
import app.auth2.AuthRepository
import app.data.AccountDataSource
import app.routine2.UserRoutineRepository
import app.routine3.RoutineModel
import app.routine4.RoutineStats
import app.routines2.RoutineRepository
import app.stretch.StretchItem
import com.bravario.bend.app.MainActivity
import com.bravario.bend.app.ManifestProviders
import com.bravario.bend.app.navigator.models.NewScreen
import com.bravario.bend.app.navigator.models.Screen
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import favorite.DataStoreFavorites
import favorite.RemoteFavorites
import java.time.LocalDate
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import navigation.accountDestinations
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import routines.DalneZoRepository
import util.device.formatDate
import workout.record.RecordCompletedRoutineUseCase

/**
 * The account screens as the app registers them (navigation.accountDestinations), on MainActivity
 * and its Hilt graph, with home as the place they return to.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class AccountTest {
    /**
     * Order 0 makes this the outer rule, so it is set up before the activity rule launches
     * MainActivity.
     */
    @get:Rule(order = 0) val providers = ManifestProviders()
    @get:Rule(order = 1) val composeRule = createAndroidComposeRule<MainActivity>()
    private lateinit var navController: NavHostController
    /**
     * One document per auth uid; document() and the deletion check read from here.
     */
    private val users = FirebaseFirestore.getInstance().collection("users")

    @Before
    fun setUp() {
        // Signs out first, so each test starts as a guest whatever the last one left.
        FirebaseAuth.getInstance().signOut()
        // Reports the active network as Wi-Fi, so any code checking connectivity finds a Wi-Fi
        // transport.
        val connectivity = composeRule.activity.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        // Replaces MainActivity's content with a minimal graph whose start is a plain "Home" text.
        // The waits treat that text as the sign that a flow returned home.
        composeRule.activity.setContent {
            navController = rememberNavController()
            NavHost(navController, startDestination = Screen.HomeScreen.route) {
                composable(Screen.HomeScreen.route) { Text("Home") }
                accountDestinations(navController)
            }
        }
    }

    /** Logging in marks onboarding done; later tests start as a fresh install, signed out. */
    @After
    fun freshInstallAgain() {
        FirebaseAuth.getInstance().signOut()
        runBlocking { AppPreferences(composeRule.activity).setShowOnboarding(true) }
    }

    /**
     * Runs on the UI thread once idle. The branch picks navigate(String) for string routes and the
     * typed overload for route objects, since a single call could not resolve from Any.
     */
    private fun open(route: Any) = composeRule.runOnIdle {
        if (route is String) navController.navigate(route) else navController.navigate(route)
    }

    /**
     * Matches the one editable field showing that text, which fails when none or several match.
     */
    private fun type(placeholder: String, text: String) =
        composeRule.onNode(hasSetTextAction() and hasText(placeholder)).performTextInput(text)

    private fun press(label: String) = composeRule.onNode(hasClickAction() and hasText(label)).performClick()

    /**
     * Waits up to 30 s. On timeout it fails with the whole semantics tree, so the message shows
     * what was on screen instead.
     */
    private fun waitFor(text: String) = try {
        composeRule.waitUntil(30_000) { composeRule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: ComposeTimeoutException) {
        throw AssertionError("\"$text\" not shown: " + composeRule.onRoot().printToString(), e)
    }

    private fun signUp(name: String, email: String) {
        // Fills both email fields with the same address and uses the password that the later
        // log-ins reuse. The flow ends once the graph shows Home.
        open(NewScreen.Signup())
        type("Name", name)
        type("Email", email)
        type("Repeat email", email)
        type("Password", "stretch123")
        press("Create an account")
        waitFor("Home")
    }

    private fun logIn(email: String, password: String) {
        type("Email", email)
        type("Password", password)
        press("Log in")
    }

    /**
     * Blocks until the document of the user AuthRepository reports has been fetched.
     */
    private fun document() = runBlocking {
        users.document(AuthRepository().userId()).get().await()
    }

    @Test
    fun signingInAgainRestoresTheAccountsFavouritesAndCustomRoutines() {
        // The guest's local favourite "3" must reach the new account's document as "00004".
        runBlocking { DataStoreFavorites(composeRule.activity).addFavorite("3") }
        signUp("Ann", "ann@example.com")
        assertEquals(listOf("00004"), document().get("favoriteRoutineIDs"))

        // A test-side set of repositories over the same preferences, used to write and read
        // account data directly while the UI is signed in.
        val accountData = AccountDataSource(AppPreferences(composeRule.activity))
        val favourites = ExerciseRepositoryImpl(DataStoreFavorites(composeRule.activity), RemoteFavorites(accountData), AuthRepository())
        val customRoutines = DalneZoRepository(accountData)
        runBlocking {
            // Added while signed in, so after log-out only the guest's "3" should remain locally
            // and "7" must come back from the account.
            favourites.updateItem("7")
            customRoutines.upsertRoutine(RoutineModel("", "Morning", emptyList(), listOf(StretchItem(1, 1f)), false,
                ZonedDateTime.now(), ZonedDateTime.now(), "Ann"))
        }

        open(Screen.AccountSettingsScreen.route)
        press("Log out")
        waitFor("Home")
        assertEquals(listOf("3"), runBlocking { favourites.getItems().first() })

        open(NewScreen.Login)
        logIn("ann@example.com", "stretch123")
        waitFor("Home")
        accountData.reset()
        // After log-in both favourites are present, the local "3" first and then the account's
        // "7".
        assertEquals(listOf("3", "7"), runBlocking { favourites.getItems().first() })
        assertEquals(listOf("Morning"), runBlocking { customRoutines.observeRoutines().first().map { it.title } })
    }

    /** A guest's finished workout, recorded as the player does, goes with the guest into the new account. */
    @Test
    fun signingUpKeepsTheGuestsWorkouts() {
        val today = LocalDate.now()
        // Any bundled routine works here, so the first is used.
        val routine = RoutineRepository.getRoutines().first()
        val guest = AccountDataSource(AppPreferences(composeRule.activity))
        val kept = runBlocking {
            RecordCompletedRoutineUseCase(UserRoutineRepository(guest))(RoutineStats(routine.id, ZonedDateTime.now(), today.formatDate()), routine)
            AppPreferences(composeRule.activity).addLastChecked(today)
            guest.observeUserData().first()!!.recentRoutines // the install's record, which earlier tests in this run add to
        }
        signUp("Dee", "dee@example.com")
        // The completed day must reach the document's routineDates as the formatted day string.
        assertTrue(today.formatDate() in document().get("routineDates") as List<*>)
        // Compares only the count, since that record is shared with earlier tests.
        assertEquals(kept.size, (document().get("recentRoutines") as List<*>).size)
    }

    @Test
    fun aWrongPasswordAndAnEmptyEmailShowTheirErrors() {
        runBlocking {
            // Creates the account directly through FirebaseAuth and then signs out, so the UI
            // log-in below meets an existing user.
            FirebaseAuth.getInstance().createUserWithEmailAndPassword("bea@example.com", "stretch123").await()
            FirebaseAuth.getInstance().signOut()
        }
        open(NewScreen.Login)
        logIn("bea@example.com", "wrong-one")
        waitFor("The password is incorrect.")

        // Only the email field is cleared, found by the address it now holds, to reach the
        // empty-email error.
        composeRule.onNode(hasSetTextAction() and hasText("bea@example.com")).performTextClearance()
        press("Log in")
        waitFor("Enter your email and password.")
        // Neither failed attempt may leave anyone signed in.
        assertFalse(AuthRepository().isLoggedIn())
    }

    @Test
    fun theNameChangesAndADeletedAccountLeavesNoDocument() {
        signUp("Cat", "cat@example.com")
        // Kept before deletion, since afterwards no user remains to read the uid from.
        val uid = AuthRepository().userId()

        open(app.navigator.screens.ChangeNameAndEmail)
        // Waits for the current name to load into the field before replacing it.
        composeRule.waitUntil(10_000) { composeRule.onAllNodesWithText("Cat").fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNode(hasSetTextAction() and hasText("Cat")).performTextReplacement("Cara")
        press("Save")
        // Polls Firestore until the saved name arrives, and each check is a blocking read.
        composeRule.waitUntil(10_000) { document().get("name") == "Cara" }

        open(app.navigator.screens.DeleteAccount)
        type("Password", "stretch123")
        press("Delete account")
        waitFor("Home")
        // Looks up the saved uid: the document must be gone and the session ended.
        assertFalse(runBlocking { users.document(uid).get().await() }.exists())
        assertFalse(AuthRepository().isLoggedIn())
    }
}
