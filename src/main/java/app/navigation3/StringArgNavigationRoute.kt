/*
 * Workout destination. It shows WorkoutScreen, and when that screen's back callback supplies a
 * String, it navigates to Summary with that String as routineId. The options pop up to Workout
 * inclusively, so the workout entry is gone and back from Summary does not return to it.
 */
package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import app.navigator.screens.Summary
import app.navigator.screens.Workout
import app.routine.WorkoutScreen
import com.bravario.bend.app.MainActivity
import t7.LaunchViewModel

internal class StringArgNavigationRoute(
    private val activity: MainActivity,
    private val launchViewModel: LaunchViewModel,
    private val navController: NavHostController
) : ComposableTemplate() {
    private fun configurePopUpImpl(builder: PopUpToBuilder) {
        // Inclusive removes the Workout entry itself along with everything above it.
        builder.inclusive = true
    }

    fun configurePopUpAction(builder: PopUpToBuilder): Unit = configurePopUpImpl(builder)

    private fun configureNavigateImpl(builder: NavOptionsBuilder) {
        builder.popUpTo(Workout::class) { configurePopUpAction(this) }
    }

    fun configureNavigateAction(builder: NavOptionsBuilder): Unit = configureNavigateImpl(builder)

    private fun navigateWithStringImpl(navController: NavHostController, arg: String) {
        // Example: a callback value of "r1" pushes Summary(routineId = "r1") after Workout has
        // been popped.
        val route = Summary(routineId = arg)
        navController.navigate(route) { configureNavigateAction(this) }
    }

    fun navigateWithStringAction(navController: NavHostController, arg: String): Unit = navigateWithStringImpl(
        navController,
        arg
    )

    @Composable
    override fun AnimatedContentScope.content(entry: NavBackStackEntry) {
        // The String from onNavigateBack is the routineId forwarded to Summary, so this callback
        // moves forward to Summary and does not pop back.
        WorkoutScreen(
            activity = activity,
            launchViewModel = launchViewModel,
            onNavigateBack = { navigateWithStringAction(navController, it) }
        )

    }
}
