/*
 * Registers the type-safe referral code route, drawn by PreviousScreenRoute from its back-stack
 * entry, whose arguments hold the route's fields.
 */
package navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.navigation3.PreviousScreenRoute
import app.navigator.screens.ReferralCodeScreen

/** The referral code entry, opened from the profile menu with the screen it came from. */
fun NavGraphBuilder.referralDestinations(navController: NavHostController) {
    composable<ReferralCodeScreen> { entry ->
        with(PreviousScreenRoute(navController)) { content(entry) }
    }
}
