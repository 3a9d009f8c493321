/*
 * Shows RoutineScreen with the activity, the controller and the launch view model passed as its
 * viewModel. The back stack entry is not read, so no arguments reach the screen.
 */
package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.routine.detail.RoutineScreen
import com.bravario.bend.app.MainActivity
import t7.LaunchViewModel

internal class ServiceScreenRoute(
    private val activity: MainActivity,
    private val launchViewModel: LaunchViewModel,
    private val navController: NavHostController
) : ComposableTemplate() {

    @Composable
    override fun AnimatedContentScope.content(entry: NavBackStackEntry) {
        RoutineScreen(
            mainActivity = activity,
            navController = navController,
            viewModel = launchViewModel
        )
    }
}
