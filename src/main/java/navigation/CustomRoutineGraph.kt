/*
 * Registers the custom routine list twice, once under its plain route and once under its animated
 * route, plus the builder's steps. Every builder step asks Hilt for a DalneZoViewModel scoped to
 * MainActivity rather than to the back-stack entry. As a result, choices made on one step are
 * still there on the next, and they survive popping a step.
 */
package navigation

import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.dalnezo.DalneZoViewModel
import app.navigation3.SettingsRouteContent
import app.routine.ui.DalneZoScreen
import app.tordetro.RoutineFlowScreen
import com.amplitude.api.Amplitude
import com.bravario.bend.app.MainActivity
import com.bravario.bend.app.navigator.models.Screen
import t7.LaunchViewModel
import app.stretch2.RoutineFlowScreen as RoutineOrderScreen

/**
 * The custom routines: the list (the bottom bar's custom tab, and where a save returns to), and the
 * builder's steps (pick, order and durations, title and cover), which share the activity's view
 * model; a saved routine is edited from its detail ("DalneZoRoute/<id>").
 */
fun NavGraphBuilder.customRoutineDestinations(navController: NavHostController, launchViewModel: LaunchViewModel) {
    composable(Screen.DalneZoScreen.route) { entry ->
        SettingsRouteContent(Amplitude.getInstance(), LocalContext.current as MainActivity, launchViewModel, navController).render(this, entry)
    }
    // Same content as the plain route, under the route that withAnimationRoute returns, so
    // navigating to either route shows the list.
    composable(Screen.DalneZoScreen.withAnimationRoute()) { entry ->
        SettingsRouteContent(Amplitude.getInstance(), LocalContext.current as MainActivity, launchViewModel, navController).render(this, entry)
    }
    composable(Screen.CreateDalneZoScreen.route) {
        // The cast assumes the host activity is MainActivity; any other host throws
        // ClassCastException.
        val activity = LocalContext.current as MainActivity
        // Passes null where the DalneZoRoute destination below passes its routineId, and a
        // callback that pops this destination.
        RoutineFlowScreen(hiltViewModel<DalneZoViewModel>(activity), activity, navController, null) { navController.popBackStack() }
    }
    composable(Screen.DalneZoRouteScreen.route + "/{routineId}") { entry ->
        val activity = LocalContext.current as MainActivity
        // For a route ending in "/42", routineId is "42"; it is read as a String and is null when
        // the entry has no arguments.
        RoutineFlowScreen(hiltViewModel<DalneZoViewModel>(activity), activity, navController, entry.arguments?.getString("routineId")) {
            navController.popBackStack()
        }
    }
    // The order-and-durations step takes no route arguments and works only from the shared
    // activity-scoped view model.
    composable(Screen.ChooseLengthsDalneZoScreen.route) {
        val activity = LocalContext.current as MainActivity
        RoutineOrderScreen(hiltViewModel<DalneZoViewModel>(activity), activity, navController)
    }
    composable(Screen.DesignCoverScreenDalneZoScreen.route) {
        val activity = LocalContext.current as MainActivity
        DalneZoScreen(hiltViewModel<DalneZoViewModel>(activity), activity, navController)
    }
}
