package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.bravario.bend.app.MainActivity
import app.home.HomeViewModel
import app.home.showHomeScreen

internal class ReferralCodeArgRouteContent(
    private val activity: MainActivity,
    private val navController: NavHostController,
    private val homeViewModel: HomeViewModel
) {

    @Composable
    fun render(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The route's flag ("Home/true") is not read: the home screen takes no code.
        showHomeScreen(
            mainActivity = activity,
            navController = navController,
            homeViewModel = homeViewModel,
        )
    }
}
