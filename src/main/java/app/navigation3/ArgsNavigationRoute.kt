package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.navigation.toRoute
import app.navigator.screens.CountDown
import app.navigator.screens.Workout
import com.bravario.bend.app.MainActivity

class ArgsNavigationRoute(
    private val activity: MainActivity,
    private val navController: NavHostController
): Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    private fun configureNavigateImpl(builder: NavOptionsBuilder) {
        val config = WorkoutNavigateConfig()
        // Pops back to the CountDown entry. The pop-up block decides whether that entry is removed
        // as well.
        builder.popUpTo(CountDown::class, config)
    }
    fun configureArgsNavigation(builder: NavOptionsBuilder): Unit = configureNavigateImpl(builder)

    private fun configurePopUpImpl(builder: PopUpToBuilder) {
        // Inclusive also removes the popUpTo target, not only the entries above it.
        builder.inclusive = true
    }
    fun configurePopUpAction(builder: PopUpToBuilder): Unit = configurePopUpImpl(builder)

    private fun navigateWithArgsImpl(navController: NavHostController, args: CountDown) {
        // routineId becomes workoutId and isFreeSession becomes isFreeAccess. The countdown
        // arguments are carried into the Workout route unchanged.
        val route = Workout(workoutId = args.routineId, isFreeAccess = args.isFreeSession)
        val popUpConfig = WorkoutPopUpConfig()
        navController.navigate(route, popUpConfig)
    }
    fun navigateWithArgsAction(navController: NavHostController, args: CountDown): Unit = navigateWithArgsImpl(navController, args)

    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) {
        // Decodes this entry's CountDown arguments on each call and binds them, with the
        // controller, into the workout callback.
        val args = entry.toRoute<CountDown>()
        SyncScreen(activity = activity, onNavigateToWorkout = CountDownNavigateLambda(navController, args))
    }
}
