package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.bravario.bend.app.MainActivity

/**
 * Routine destination. It reads no arguments from the entry and passes the activity, controller
 * and launch view model straight to RoutineScreen.
 */
class ServiceScreenRoute(
    private val activity: MainActivity,
    private val launchViewModel: LaunchViewModel,
    private val navController: NavHostController
):
        Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    /**
     * Public so it can be called directly with the same four arguments that invoke receives.
     */
    fun renderContent(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) {
        RoutineScreen(
            activity = activity,
            navController = navController,
            launchViewModel = launchViewModel
        )
    }

    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) {
        renderContent(scope, entry, composer, changed)
    }
}
