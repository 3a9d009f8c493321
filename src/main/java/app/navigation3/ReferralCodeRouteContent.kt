/*
 * Composes showHomeScreen for one destination from the activity, NavHostController and
 * HomeViewModel given at construction; the animation scope and entry are not used.
 */
package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.bravario.bend.app.MainActivity
import app.home.HomeViewModel
import app.home.showHomeScreen

internal class ReferralCodeRouteContent(
    private val activity: MainActivity,
    private val navController: NavHostController,
    private val homeViewModel: HomeViewModel
) {

    @Composable
    fun render(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A referral code in the entry's arguments is not forwarded; validReferralCode falls back
        // to its default.
        showHomeScreen(
            mainActivity = activity,
            navController = navController,
            homeViewModel = homeViewModel,
        )
    }
}
