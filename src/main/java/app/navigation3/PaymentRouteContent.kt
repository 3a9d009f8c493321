/*
 * Gives a navigation destination the launch view model, activity, controller and analytics client,
 * and renders OnboardingScreen from them when composed; the scope and entry arguments go unused.
 */
package app.navigation3

import app.analytics.Analytics
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.bravario.bend.app.MainActivity
import t7.LaunchViewModel
import app.onboarding.OnboardingScreen

internal class PaymentRouteContent(
    private val analyticsClient: Analytics?,
    private val launchViewModel: LaunchViewModel,
    private val activity: MainActivity,
    private val navController: NavHostController
) {

    @Composable
    fun render(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // analyticsClient is force-unwrapped, so a null client makes composition throw.
        OnboardingScreen(
            viewModel = launchViewModel,
            mainActivity = activity,
            navController = navController,
            amplitudeClient = analyticsClient!!
        )
    }
}
