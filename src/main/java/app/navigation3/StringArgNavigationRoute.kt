package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import app.navigator.screens.SavedRoutineIdHandle
import app.navigator.screens.Workout
import com.bravario.bend.app.MainActivity

class StringArgNavigationRoute(
    private val activity: MainActivity,
    private val launchViewModel: LaunchViewModel,
    private val navController: NavHostController
):
        Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    private fun configurePopUpImpl(builder: PopUpToBuilder) {
        // Inclusive removes the popUpTo target entry itself, not just the entries above it.
        builder.inclusive = true
    }

    fun configurePopUpAction(builder: PopUpToBuilder): Unit = configurePopUpImpl(builder)

    private fun configureNavigateImpl(builder: NavOptionsBuilder) {
        val config = StringArgNavigateConfig()
        // Pops back to the Workout entry before the new destination is added.
        builder.popUpTo(Workout::class, config)
    }

    fun configureNavigateAction(builder: NavOptionsBuilder): Unit = configureNavigateImpl(builder)

    private fun navigateWithStringImpl(navController: NavHostController, arg: String) {
        // The string becomes the id with no check, so an empty string yields an empty id.
        val route = SavedRoutineIdHandle(id = arg)
        val popUpConfig = StringArgPopUpConfig()
        navController.navigate(route, popUpConfig)
    }

    fun navigateWithStringAction(navController: NavHostController, arg: String): Unit = navigateWithStringImpl(
        navController,
        arg
    )

    fun renderContent(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) {
        // Reads nothing from the entry. Only the activity, the launch view model and a back
        // callback reach WorkoutScreen.
        WorkoutScreen(
            activity = activity,
            launchViewModel = launchViewModel,
            onNavigateBack = WorkoutBackLambda(navController)
        )

    }

    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        renderContent(scope, entry, composer, changed)
    }
}
