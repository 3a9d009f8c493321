/*
 * Holds the activity, the NavHostController and the dashboard view model for one destination, and
 * renders the dashboard with them when composed.
 */
package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.bravario.bend.app.MainActivity
import app.dashboard.DashboardScreen
import dashboard.DashBoardViewModel

/**
 * Renders the app.dashboard.DashboardScreen; the scope and entry arguments are not used.
 */
internal class OnboardingRouteContent(
    private val activity: MainActivity,
    private val navController: NavHostController,
    private val dashBoardViewModel: DashBoardViewModel
) {

    @Composable
    fun render(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The same NavHostController is passed as both the main and the dashboard controller, so
        // dashboard navigation acts on this one back stack.
        DashboardScreen(
            mainActivity = activity,
            mainNavController = navController,
            dashboardNavController = navController,
            dashboardViewModel = dashBoardViewModel
        )
    }
}
