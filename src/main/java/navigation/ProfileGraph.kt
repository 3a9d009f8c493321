/*
 * Registers the profile menu and its sub-screens. The menu and the account explainer use string
 * routes, and the rest are type-safe routes. Most screens need only the controller; support also
 * gets MainActivity and a Hilt view model scoped to its entry, and the account explainer gets
 * analytics, MainActivity and the launch view model.
 */
package navigation

import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.analytics.Analytics
import app.main2.MainScreen as SupportScreen
import app.navigation3.AccountRouteContent
import app.navigation3.FirstRouteContent
import app.navigation3.ListRouteContent
import app.navigation3.ProfileContent
import app.navigation3.ResourceTitleAltContent
import app.navigation3.ResourceTitleBackContent
import app.navigation3.ResourceTitleContent
import app.navigation3.ResourceTitleSubContent
import app.navigation3.SecondRouteContent
import app.navigator.screens.ContactSupport
import app.navigator.screens.ExperiencedChoices
import app.navigator.screens.FAQ
import app.navigator.screens.FocusAreasChoices
import app.navigator.screens.HealthAndSafety
import app.navigator.screens.ObteToChoices
import app.navigator.screens.TimerDelay
import com.bravario.bend.app.MainActivity
import com.bravario.bend.app.navigator.models.NewScreen
import com.bravario.bend.app.navigator.models.Screen
import t7.LaunchViewModel

/**
 * The profile menu ("Profile", opened from home) and the screens of its rows: the exercise-start
 * delay, the four choice editors, the FAQ, support, the health disclaimer; and the account explainer.
 */
fun NavGraphBuilder.profileDestinations(navController: NavHostController, launchViewModel: LaunchViewModel) {
    composable(Screen.ProfileScreen.route) { entry -> with(ProfileContent(navController)) { content(entry) } }
    composable<TimerDelay> { entry -> with(SecondRouteContent(navController)) { content(entry) } }
    // Each of the four choice editors maps to a content class of its own; the health-conditions
    // editor's route lives under NewScreen rather than the screens package.
    composable<ExperiencedChoices> { entry -> with(ResourceTitleBackContent(navController)) { content(entry) } }
    composable<FocusAreasChoices> { entry -> with(ResourceTitleContent(navController)) { content(entry) } }
    composable<NewScreen.HealthConditionsChoices> { entry -> with(ResourceTitleSubContent(navController)) { content(entry) } }
    composable<ObteToChoices> { entry -> with(ResourceTitleAltContent(navController)) { content(entry) } }
    composable<FAQ> { entry -> with(FirstRouteContent(navController)) { content(entry) } }
    // MainScreen is imported as SupportScreen; its view model is scoped to this entry and cleared
    // when support is popped.
    composable<ContactSupport> { entry -> SupportScreen(LocalContext.current as MainActivity, navController, hiltViewModel(entry)) }
    composable<HealthAndSafety> { entry -> with(ListRouteContent(navController)) { content(entry) } }
    // A string route, unlike the type-safe ones above, and the only profile screen given the
    // launch view model.
    composable(Screen.AccountScreen.route) { entry ->
        AccountRouteContent(Analytics.getInstance(), LocalContext.current as MainActivity, launchViewModel, navController).render(this, entry)
    }
}
