package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import app.navigator.screens.SavedRoutineIdHandle
import com.bravario.bend.app.MainActivity
import com.bravario.bend.app.navigator.models.Screen

class ConditionalNavigationRoute(
    private val activity: MainActivity,
    private val navController: NavHostController
):
        Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * Both pop-up blocks are identical: inclusive removes the target entry along with everything
     * above it.
     */
    private fun configurePopUpImpl(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
    fun configurePopUpAction(builder: PopUpToBuilder): Unit = configurePopUpImpl(builder)

    private fun configureSecondPopUpImpl(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
    fun configureSecondPopUpAction(builder: PopUpToBuilder): Unit = configureSecondPopUpImpl(builder)

    private fun navigateByFlagImpl(navController: NavHostController, withRoutine: Boolean) {
        // true goes to the custom routine screen and false goes to home. Each branch builds its
        // own pop-up config.
        if (withRoutine) {
            val popUpConfig = DalneZoPopUpConfig()
            navController.navigate(Screen.DalneZoScreen.route, popUpConfig)
        } else {
            val popUpConfig = HomePopUpConfig()
            navController.navigate(Screen.HomeScreen.route, popUpConfig)
        }
    }
    fun navigateByFlagAction(navController: NavHostController, withRoutine: Boolean): Unit = navigateByFlagImpl(navController, withRoutine)

    private fun configureNavigateImpl(builder: NavOptionsBuilder) {
        val config = ConfigNavigateArgs()
        // Both navigate configurations pop up to the SavedRoutineIdHandle entry, whichever
        // destination follows.
        builder.popUpTo(SavedRoutineIdHandle::class, config)
    }
    fun configureNavigateAction(builder: NavOptionsBuilder): Unit = configureNavigateImpl(builder)

    private fun configureNavigateSecondImpl(builder: NavOptionsBuilder) {
        val config = ConfigSecondNavigate()
        builder.popUpTo(SavedRoutineIdHandle::class, config)
    }
    fun configureNavigateSecondAction(builder: NavOptionsBuilder): Unit = configureNavigateSecondImpl(builder)

    fun renderContent(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) {
        // Reads no arguments from the entry. The activity, the controller and a back callback are
        // all BuildMainScreen gets.
        BuildMainScreen(
            activity = activity,
            navController = navController,
            onNavigateBack = MainScreenBackLambda(navController)
        )
    }

    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) {
        renderContent(scope, entry, composer, changed)
    }
}
