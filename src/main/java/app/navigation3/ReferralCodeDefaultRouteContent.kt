/*
 * Renders the home screen with the activity, controller and home view model for a destination,
 * ignoring the scope and entry.
 */
package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.bravario.bend.app.MainActivity
import app.home.HomeViewModel
import app.home.showHomeScreen

internal class ReferralCodeDefaultRouteContent(
    private val activity: MainActivity,
    private val navController: NavHostController,
    private val homeViewModel: HomeViewModel
) {

    @Composable
    fun render(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // No validReferralCode is passed, so showHomeScreen uses that parameter's default, and
        // nothing is read from the entry's arguments.
        showHomeScreen(
            mainActivity = activity,
            navController = navController,
            homeViewModel = homeViewModel,
        )
    }
}
