package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.bravario.bend.app.MainActivity
import dashboard.DashBoardViewModel
import overview.DashboardScreen

/**
 * Renders overview.DashboardScreen, which differs from dashboard.DashboardScreen, with the shared
 * dashboard view model; scope and entry are not used.
 */
internal class WelcomeRouteContent(
    private val activity: MainActivity,
    private val navController: NavHostController,
    private val dashBoardViewModel: DashBoardViewModel
) {

    @Composable
    fun render(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        DashboardScreen(
            activity = activity,
            nav = navController,
            viewModel = dashBoardViewModel
        )
    }
}
