package app.navigation3

import analytics.AnalyticsClient
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.bravario.bend.app.MainActivity
import t7.LaunchViewModel
import app.main.MainScreen

/**
 * Renders MainScreen for this route; the analytics client may be passed as null but must be set
 * before rendering.
 */
internal class SettingsRouteContent(
    private val analyticsClient: AnalyticsClient?,
    private val activity: MainActivity,
    private val launchViewModel: LaunchViewModel,
    private val navController: NavHostController
) {

    @Composable
    fun render(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        MainScreen(
            activity = activity,
            viewModel = launchViewModel,
            navController = navController,
            analyticsClient = analyticsClient!!
        )
    }
}
