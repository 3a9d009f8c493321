package app.home

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
import com.bravario.bend.app.MainActivity
import com.bravario.bend.app.ManifestProviders
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import t7.LaunchViewModel

/** Launch navigation opens home; it shows the catalogue's routines and a browse card opens its group. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @get:Rule(order = 0) val providers = ManifestProviders()
    @get:Rule(order = 1) val composeRule = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String) =
        composeRule.waitUntil(10_000) { composeRule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun homeShowsTheCatalogueAndABrowseCardListsItsGroup() {
        waitFor("Wake Up")
        composeRule.onNodeWithText("At The Office").performScrollTo().performClick()
        val launch = ViewModelProvider(composeRule.activity)[LaunchViewModel::class.java]
        composeRule.waitUntil(10_000) { launch.currentScreenState.value.orEmpty().startsWith("com.bravario.bend.app.navigator.models.NewScreen.Browse/") }
        listOf("Posture Reset", "Desk Stretch", "Standing Desk").forEach { composeRule.onNodeWithText(it).assertExists() }
    }
}
