/*
 * Shows the paywall dialog for a Discount destination and, from the previousScreen stored in that
 * route, chooses between popping the back stack and adding a route when the dialog closes or
 * payment succeeds.
 */
package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import app.navigation.addRoute
import app.navigator.screens.Discount
import app.paywall3.PaywallDialog
import com.bravario.bend.app.MainActivity
import com.bravario.bend.app.navigator.models.Screen

internal class ReferralRouteContent(
    private val activity: MainActivity,
    private val navController: NavHostController
) {

    @Composable
    fun renderContent(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The entry must have been created from a Discount route; toRoute decodes its arguments, so
        // an entry from any other route type fails here.
        val previousScreen = entry.toRoute<Discount>().previousScreen

        PaywallDialog(
            activity = activity,
            onClose = { onBackToPrevious(previousScreen, navController) },
            onPaymentSuccess = { onBackToHome(previousScreen, navController) }
        )
    }

    companion object {
        private fun onBackToPrevious(previousScreen: String, navController: NavHostController) {
            // Only "deep_link" pops; any other value, such as "settings", is passed unchanged to
            // addRoute, so previousScreen itself is used as the route.
            when (previousScreen) {
                "deep_link" -> navController.popBackStack()
                else -> navController.addRoute(previousScreen)
            }
        }

        private fun onBackToHome(previousScreen: String, navController: NavHostController) {
            // The branches are the reverse of onBackToPrevious: when previousScreen is
            // "deep_link", payment leads to the home route, and for any other value it pops back
            // to the entry below.
            when (previousScreen) {
                "deep_link" -> navController.addRoute(Screen.HomeScreen.route)
                else -> navController.popBackStack()
            }
        }
    }
}
