/*
 * Reads an optional referral code from the back stack entry and renders the home screen with it,
 * along with the activity, controller and home view model.
 */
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
        // Null when the entry has no arguments or no string under that key; in that case
        // showHomeScreen receives null.
        val referralCode = entry.arguments?.getString("com.bravario.bend.is_valid_referral_code")
        showHomeScreen(
            mainActivity = activity,
            navController = navController,
            homeViewModel = homeViewModel,
            validReferralCode = referralCode,
        )
    }
}
