package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.bravario.bend.app.MainActivity

class MapScreenRoute(
    private val activity: MainActivity,
    private val navController: NavHostController
):
        Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    private fun popBackImpl(navController: NavHostController) {
        // popBackStack returns false when nothing can be popped, and that result is ignored here.
        navController.popBackStack()
    }
    fun navigateBackAction(navController: NavHostController): Unit = popBackImpl(navController)

    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) {
        // The bare Modifier applies no size, padding or other change to the offer screen.
        val modifier = Modifier
        val onNavigateBack = MapBackLambda(navController)
        oneTimeOfferScreen(activity = activity, modifier = modifier, onNavigateBack = onNavigateBack)
    }
}
