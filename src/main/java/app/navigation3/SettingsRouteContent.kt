/*
 * Renders app.main.MainScreen for a navigation destination using an Amplitude client and the
 * activity, launch view model and controller supplied at construction; the scope and entry are not
 * used.
 */
package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.amplitude.api.AmplitudeClient
import com.bravario.bend.app.MainActivity
import t7.LaunchViewModel
import app.main.MainScreen

internal class SettingsRouteContent(
    private val analyticsClient: AmplitudeClient?,
    private val activity: MainActivity,
    private val launchViewModel: LaunchViewModel,
    private val navController: NavHostController
) {

    @Composable
    fun render(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The Amplitude client is force-unwrapped, so a null value throws when this destination
        // composes.
        MainScreen(
            mainActivity = activity,
            viewModel = launchViewModel,
            navController = navController,
            amplitudeClient = analyticsClient!!
        )
    }
}
