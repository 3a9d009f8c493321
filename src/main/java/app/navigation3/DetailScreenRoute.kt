/*
 * Browse destination. It decodes the entry into Browse and passes groupType as browseType and
 * groupId as id to browseScreen, together with the controller and the home view model.
 */
package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import app.home.HomeViewModel
import app.home.browseScreen
import app.navigator.screens.Browse

internal class DetailScreenRoute(
    private val navController: NavHostController,
    private val homeViewModel: HomeViewModel
) : ComposableTemplate() {

    @Composable
    override fun AnimatedContentScope.content(entry: NavBackStackEntry) {
        // Decoded on each composition, so the entry must hold a Browse route or decoding fails.
        val args = entry.toRoute<Browse>()
        val groupType = args.groupType
        val filterId = args.groupId
        browseScreen(navController = navController, homeViewModel = homeViewModel, browseType = groupType, id = filterId)
    }
}
