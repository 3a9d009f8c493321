package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import app.navigator.screens.Browse

class DetailScreenRoute(
    private val navController: NavHostController,
    private val homeViewModel: HomeViewModel
):
        Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) {
        // Decodes the Browse arguments from this entry, so the destination must be registered with
        // Browse. groupId is passed on as filterId.
        val args = entry.toRoute<Browse>()
        val groupType = args.groupType
        val filterId = args.groupId
        BrowseScreen(navController = navController, homeViewModel = homeViewModel, groupType = groupType, filterId = filterId)
    }
}
