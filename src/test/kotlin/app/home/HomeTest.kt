package app.home

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
import app.experience.ExperiencePreferences
import app.focus.LocalFocusAreaStore
import com.bravario.bend.app.MainActivity
import com.bravario.bend.app.ManifestProviders
import com.bravario.bend.app.ReturningUser
import onboarding2.BodyPart
import onboarding2.Experience
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import t7.LaunchViewModel

/** A returning user lands on home: the catalogue's and the answers' routines (shuffled: a wide screen shows the whole row); a browse card opens its group. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w2000dp")
class HomeTest {

    @get:Rule(order = 0) val providers = ManifestProviders()
    @get:Rule(order = 1) val returningUser = ReturningUser {
        ExperiencePreferences(it).saveExperienceLevel(Experience.INTERMEDIATE)
        LocalFocusAreaStore(it).saveFocusAreas(listOf(BodyPart.NECK, BodyPart.HIPS))
    }
    @get:Rule(order = 2) val composeRule = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String) =
        composeRule.waitUntil(10_000) { composeRule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun homeShowsTheCatalogueAndTheAnswersAndABrowseCardListsItsGroup() {
        listOf("Wake Up", "Neck 2", "Hips 2").forEach { waitFor(it) }
        composeRule.onNodeWithText("At The Office").performScrollTo().performClick()
        val launch = ViewModelProvider(composeRule.activity)[LaunchViewModel::class.java]
        composeRule.waitUntil(10_000) { launch.currentScreenState.value.orEmpty().startsWith("com.bravario.bend.app.navigator.models.NewScreen.Browse/") }
        listOf("Posture Reset", "Desk Stretch", "Standing Desk").forEach { composeRule.onNodeWithText(it).assertExists() }
    }
}
