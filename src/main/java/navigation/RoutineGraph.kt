/*
 * Registers the routine flow's type-safe routes. Detail, countdown and workout pass typeMaps so
 * their custom-typed arguments can be encoded into the route and decoded from it; summary and
 * feedback need none. The detail and workout content also get the LaunchViewModel.
 */
package navigation

import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.navigation2.FeedbackFlowScreen
import app.navigation3.ArgsNavigationRoute
import app.navigation3.ConditionalNavigationRoute
import app.navigation3.ServiceScreenRoute
import app.navigation3.StringArgNavigationRoute
import app.navigator.screens.CountDown
import app.navigator.screens.FeedbackFlow
import app.navigator.screens.Summary
import app.navigator.screens.Workout
import com.bravario.bend.app.MainActivity
import com.bravario.bend.app.navigator.models.NewScreen
import t7.LaunchViewModel

/** A routine's detail, its countdown, the workout player, the summary after it and the feedback its rating sheet opens. */
fun NavGraphBuilder.routineDestinations(navController: NavHostController, launchViewModel: LaunchViewModel) {
    // Without its typeMap, registering this route fails, because Navigation finds no NavType for
    // the custom argument type.
    composable<NewScreen.Routine>(typeMap = NewScreen.Routine.typeMap) { entry ->
        with(ServiceScreenRoute(LocalContext.current as MainActivity, launchViewModel, navController)) { content(entry) }
    }
    // CountDown names its map navTypes, where the other routes call theirs typeMap.
    composable<CountDown>(typeMap = CountDown.navTypes) { entry ->
        with(ArgsNavigationRoute(LocalContext.current as MainActivity, navController)) { content(entry) }
    }
    composable<Workout>(typeMap = Workout.typeMap) { entry ->
        with(StringArgNavigationRoute(LocalContext.current as MainActivity, launchViewModel, navController)) { content(entry) }
    }
    composable<Summary> { entry ->
        with(ConditionalNavigationRoute(LocalContext.current as MainActivity, navController)) { content(entry) }
    }
    // Feedback ignores its back-stack entry and builds its screen from the controller alone.
    composable<FeedbackFlow> { FeedbackFlowScreen(navController) }
}
