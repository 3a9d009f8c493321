/*
 * Countdown destination. It decodes CountDown arguments from the entry, shows CountdownScreen and,
 * when the countdown completes, navigates to Workout with those same arguments. The navigate
 * options go through configureArgsNavigation, which pops up to CountDown. configurePopUpAction
 * then marks that pop inclusive, so the countdown entry is removed and does not stay under the
 * workout.
 */
package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.navigation.toRoute
import app.navigator.screens.CountDown
import app.navigator.screens.Workout
import app.ui.countdown.CountdownScreen
import com.bravario.bend.app.MainActivity

internal class ArgsNavigationRoute(
    private val activity: MainActivity,
    private val navController: NavHostController
) : ComposableTemplate() {
    private fun configureNavigateImpl(builder: NavOptionsBuilder) {
        builder.popUpTo(CountDown::class) { configurePopUpAction(this) }
    }
    fun configureArgsNavigation(builder: NavOptionsBuilder): Unit = configureNavigateImpl(builder)

    private fun configurePopUpImpl(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
    fun configurePopUpAction(builder: PopUpToBuilder): Unit = configurePopUpImpl(builder)

    private fun navigateWithArgsImpl(navController: NavHostController, args: CountDown) {
        // The countdown arguments are carried into the Workout route unchanged.
        val route = Workout(stretches = args.stretches, routineId = args.routineId)
        // Example: a CountDown holding routineId r and stretches s pushes Workout(stretches = s,
        // routineId = r), and the CountDown entry is popped as part of the same call.
        navController.navigate(route) { configureArgsNavigation(this) }
    }
    fun navigateWithArgsAction(navController: NavHostController, args: CountDown): Unit = navigateWithArgsImpl(navController, args)

    @Composable
    override fun AnimatedContentScope.content(entry: NavBackStackEntry) {
        // The arguments are decoded into a CountDown on each composition, and the completion
        // lambda captures them, so this entry must hold a CountDown route.
        val args = entry.toRoute<CountDown>()
        CountdownScreen(mainActivity = activity, onCountDownCompleted = { navigateWithArgsAction(navController, args) })
    }
}
