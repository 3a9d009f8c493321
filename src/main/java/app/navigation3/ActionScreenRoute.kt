package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.bravario.bend.app.MainActivity

class ActionScreenRoute(
    private val activity: MainActivity,
    private val launchViewModel: LaunchViewModel,
    private val navController: NavHostController
):
        Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    /**
     * Paywall content reads nothing from the entry. The activity, launch view model and controller
     * pass straight to PaywallScreen.
     */
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) {
        PaywallScreen(
            activity = activity,
            launchViewModel = launchViewModel,
            navController = navController
        )
    }
}
