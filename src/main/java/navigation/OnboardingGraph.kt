/*
 * Registers the onboarding route. Its content gets the analytics singleton, the launch view model,
 * MainActivity and the controller, and it draws itself through render with the builder scope and
 * the back-stack entry.
 */
package navigation

import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.analytics.Analytics
import app.navigation3.PaymentRouteContent
import com.bravario.bend.app.MainActivity
import com.bravario.bend.app.navigator.models.Screen
import t7.LaunchViewModel

/** The onboarding destination, for MainNavHost to register. */
fun NavGraphBuilder.onboardingDestinations(navController: NavHostController, launchViewModel: LaunchViewModel) {
    composable(Screen.OnboardingScreen.route) { entry ->
        PaymentRouteContent(Analytics.getInstance(), launchViewModel, LocalContext.current as MainActivity, navController)
            .render(this, entry)
    }
}
