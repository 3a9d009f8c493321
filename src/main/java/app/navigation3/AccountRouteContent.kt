package app.navigation3

import account.renderAccountScreen
import analytics.AnalyticsClient
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.bravario.bend.app.MainActivity
import t7.LaunchViewModel

/**
 * Renders the account screen; the analytics client may be passed as null but must be set before
 * rendering.
 */
internal class AccountRouteContent(
    private val analyticsClient: AnalyticsClient?,
    private val activity: MainActivity,
    private val launchViewModel: LaunchViewModel,
    private val navController: NavHostController
) {

    @Composable
    fun render(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        renderAccountScreen(
            activity = activity,
            launchViewModel = launchViewModel,
            navController = navController,
            analyticsClient = analyticsClient!!
        )
    }
}
