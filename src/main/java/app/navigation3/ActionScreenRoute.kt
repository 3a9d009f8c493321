/*
 * Shows PaywallScreen for this destination, passing along the activity, launch view model and
 * controller held by the constructor. Nothing is read from the back stack entry, so this
 * destination takes no arguments.
 */
package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.paywall.PaywallScreen
import com.bravario.bend.app.MainActivity
import t7.LaunchViewModel

class ActionScreenRoute(
    private val activity: MainActivity,
    private val launchViewModel: LaunchViewModel,
    private val navController: NavHostController
) : ComposableTemplate() {

    @Composable
    override fun AnimatedContentScope.content(entry: NavBackStackEntry) {
        PaywallScreen(
            activity = activity,
            launchViewModel = launchViewModel,
            navController = navController
        )
    }
}
