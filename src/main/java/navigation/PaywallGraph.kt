/*
 * Registers three type-safe paywall routes, each drawn by a content class built around
 * MainActivity and the controller; only the plans paywall also receives the LaunchViewModel. No
 * typeMap is given, so any route arguments must be of types that Navigation supports by default.
 */
package navigation

import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.navigation3.ActionScreenRoute
import app.navigation3.MapScreenRoute
import app.navigation3.ReferralRouteContent
import app.navigator.screens.Discount
import app.navigator.screens.Gift
import app.paywall.PaywallRoute
import com.bravario.bend.app.MainActivity
import t7.LaunchViewModel

/** The paywalls: the plans (PaywallRoute), the referral discount (Discount) and the one-time offer (Gift). */
fun NavGraphBuilder.paywallDestinations(navController: NavHostController, launchViewModel: LaunchViewModel) {
    composable<PaywallRoute> { entry ->
        with(ActionScreenRoute(LocalContext.current as MainActivity, launchViewModel, navController)) { content(entry) }
    }
    composable<Discount> { entry ->
        ReferralRouteContent(LocalContext.current as MainActivity, navController).renderContent(this, entry)
    }
    composable<Gift> { entry ->
        with(MapScreenRoute(LocalContext.current as MainActivity, navController)) { content(entry) }
    }
}
