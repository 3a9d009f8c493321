package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.bravario.bend.app.MainActivity
import com.bravario.bend.app.navigator.models.Screen
import paywall.showPaywall
import routes.PaywallRoute
import routing.navigateTo

internal class ReferralRouteContent(
    private val activity: MainActivity,
    private val navController: NavHostController
) {

    @Composable
    fun renderContent(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The entry must have been created from a PaywallRoute; toRoute decodes its arguments, so
        // an entry from any other route type fails here.
        val previousScreen = entry.toRoute<PaywallRoute>().previousScreen

        showPaywall(
            activity = activity,
            onBackToRoute = { onBackToPrevious(previousScreen, navController) },
            onBackToHome = { onBackToHome(previousScreen, navController) }
        )
    }

    companion object {
        private fun onBackToPrevious(previousScreen: String, navController: NavHostController) {
            // A "deep_link" origin has no screen to go back to by name, so back pops this entry
            // instead of navigating.
            when (previousScreen) {
                "deep_link" -> navController.popBackStack()
                else -> navigateTo(navController, previousScreen)
            }
        }

        private fun onBackToHome(previousScreen: String, navController: NavHostController) {
            // Coming from a deep link there may be no home below on the stack, so home is
            // navigated to explicitly; otherwise popping returns to it.
            when (previousScreen) {
                "deep_link" -> navigateTo(navController, Screen.Home.route)
                else -> navController.popBackStack()
            }
        }
    }
}
