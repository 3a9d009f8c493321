package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.bravario.bend.app.MainActivity
import dashboard.DashBoardViewModel
import app.dashboard2.DashboardScreen

/**
 * Renders app.dashboard2.DashboardScreen (the completed routines), which differs from
 * app.dashboard.DashboardScreen, with the shared dashboard view model; scope and entry are not used.
 */
internal class WelcomeRouteContent(
    private val activity: MainActivity,
    private val navController: NavHostController,
    private val dashBoardViewModel: DashBoardViewModel
) {

    @Composable
    fun render(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        DashboardScreen(
            mainActivity = activity,
            mainNavController = navController,
            dashboardViewModel = dashBoardViewModel
        )
    }
}
