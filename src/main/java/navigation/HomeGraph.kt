/*
 * Registers home twice, once plain and once with a path argument, plus the browse list; each gets
 * a view model scoped to its own back-stack entry.
 */
package navigation

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.compose.ui.platform.LocalContext
import app.navigation3.DetailScreenRoute
import app.navigation3.ReferralCodeArgRouteContent
import app.navigation3.ReferralCodeRouteContent
import app.navigator.screens.Browse
import com.bravario.bend.app.MainActivity
import com.bravario.bend.app.navigator.models.Screen
import t7.LaunchViewModel

/** Home ("Home", and "Home/{flag}" as launch navigation opens it) and a browse card's group list. */
fun NavGraphBuilder.homeDestinations(navController: NavHostController, launchViewModel: LaunchViewModel) {
    // The plain route has no argument, for navigation to home that carries no flag.
    composable(Screen.HomeScreen.route) { entry ->
        ReferralCodeRouteContent(LocalContext.current as MainActivity, navController, hiltViewModel(entry)).render(this, entry)
    }
    // The argument key is the full dotted name inside the braces; whatever reads it from the entry
    // must use exactly that string.
    composable(Screen.HomeScreen.route + "/{com.bravario.bend.is_valid_referral_code}") { entry ->
        ReferralCodeArgRouteContent(LocalContext.current as MainActivity, navController, hiltViewModel(entry)).render(this, entry)
    }
    composable<Browse> { entry ->
        with(DetailScreenRoute(navController, hiltViewModel(entry))) { content(entry) }
    }
}
