/*
 * Registers the dashboard and completed-routines destinations. Each builds its content with
 * MainActivity, the controller and a view model that Hilt scopes to that back-stack entry, so each
 * screen has its own view model, which is cleared when the entry leaves the stack.
 */
package navigation

import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.navigation3.OnboardingRouteContent
import app.navigation3.WelcomeRouteContent
import com.bravario.bend.app.MainActivity
import com.bravario.bend.app.navigator.models.Screen

/** The dashboard (the bottom bar's second tab: score gauge and history) and its list of completed routines. */
fun NavGraphBuilder.dashboardDestinations(navController: NavHostController) {
    composable(Screen.DashboardScreen.route) { entry ->
        OnboardingRouteContent(LocalContext.current as MainActivity, navController, hiltViewModel(entry)).render(this, entry)
    }
    composable(Screen.CompletedRoutinesScreen.route) { entry ->
        WelcomeRouteContent(LocalContext.current as MainActivity, navController, hiltViewModel(entry)).render(this, entry)
    }
}
