/*
 * Stores what the account destination needs and, when composed, passes it to
 * AccountScreen.showAccountScreen; the animation scope and back stack entry are ignored.
 */
package app.navigation3

import app.account.AccountScreen
import app.analytics.Analytics as AnalyticsClient
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.bravario.bend.app.MainActivity
import t7.LaunchViewModel

internal class AccountRouteContent(
    private val analyticsClient: AnalyticsClient?,
    private val activity: MainActivity,
    private val launchViewModel: LaunchViewModel,
    private val navController: NavHostController
) {

    @Composable
    fun render(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // analyticsClient is asserted non-null, so a null client throws once this destination
        // composes.
        AccountScreen.showAccountScreen(
            mainActivity = activity,
            viewModel = launchViewModel,
            navController = navController,
            amplitudeClient = analyticsClient!!
        )
    }
}
