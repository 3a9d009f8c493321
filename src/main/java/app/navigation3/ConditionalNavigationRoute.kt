/*
 * Shows MainScreen and turns the Boolean from its back callback into one of two string-route
 * navigations. Each branch has its own options helper and its own pop-up helper. The two pairs are
 * set up the same way, so the branches differ only in where they go: true leads to DalneZoScreen's
 * route and false to HomeScreen's route.
 */
package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import app.navigator.screens.Summary
import app.routine.screens.MainScreen
import com.bravario.bend.app.MainActivity
import com.bravario.bend.app.navigator.models.Screen

internal class ConditionalNavigationRoute(
    private val activity: MainActivity,
    private val navController: NavHostController
) : ComposableTemplate() {
    private fun configurePopUpImpl(builder: PopUpToBuilder) {
        // Inclusive means the Summary entry itself is removed, not only the entries stacked above
        // it.
        builder.inclusive = true
    }
    fun configurePopUpAction(builder: PopUpToBuilder): Unit = configurePopUpImpl(builder)

    private fun configureSecondPopUpImpl(builder: PopUpToBuilder) {
        // Same setting as configurePopUpImpl. Only the HomeScreen branch reaches this copy.
        builder.inclusive = true
    }
    fun configureSecondPopUpAction(builder: PopUpToBuilder): Unit = configureSecondPopUpImpl(builder)

    private fun navigateByFlagImpl(navController: NavHostController, withRoutine: Boolean) {
        // Example: onBackPressed(true) ends on Screen.DalneZoScreen.route and onBackPressed(false)
        // ends on Screen.HomeScreen.route. In both cases Summary and everything above it are gone
        // first.
        if (withRoutine) {
            navController.navigate(Screen.DalneZoScreen.route) { configureNavigateAction(this) }
        } else {
            navController.navigate(Screen.HomeScreen.route) { configureNavigateSecondAction(this) }
        }
    }
    fun navigateByFlagAction(navController: NavHostController, withRoutine: Boolean): Unit = navigateByFlagImpl(navController, withRoutine)

    private fun configureNavigateImpl(builder: NavOptionsBuilder) {
        // Both navigate configurations pop up to the Summary entry, whichever destination
        // follows.
        builder.popUpTo(Summary::class) { configurePopUpAction(this) }
    }
    fun configureNavigateAction(builder: NavOptionsBuilder): Unit = configureNavigateImpl(builder)

    private fun configureNavigateSecondImpl(builder: NavOptionsBuilder) {
        builder.popUpTo(Summary::class) { configureSecondPopUpAction(this) }
    }
    fun configureNavigateSecondAction(builder: NavOptionsBuilder): Unit = configureNavigateSecondImpl(builder)

    @Composable
    override fun AnimatedContentScope.content(entry: NavBackStackEntry) {
        // Reads no arguments from the entry. The activity, the controller and a back callback are
        // all MainScreen gets.
        MainScreen(
            mainActivity = activity,
            navController = navController,
            onBackPressed = { navigateByFlagAction(navController, it) }
        )
    }
}
