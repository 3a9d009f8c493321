/*
 * Draws SettingsScreen for a navigation destination and turns its callbacks into NavController
 * calls: back presses pop the stack, and a selected screen is either navigated to or answered with
 * a pop.
 */
package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.changeemail.SettingsScreen

internal class NavBackRouteContent(
    private val navController: NavController
) {

    @Composable
    fun renderContent(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        SettingsScreen(
            onBackPressed = { popBackStack(navController) },
            onScreenSelected = { screen, shouldRecompose -> navigateToScreen(navController, screen, shouldRecompose) }
        )
    }

    companion object {
        private fun popBackStack(navController: NavController) {
            navController.popBackStack()
        }

        private fun navigateToScreen(navController: NavController, screen: Any, shouldRecompose: Boolean) {
            // When shouldRecompose is true, the given screen is ignored and only the current entry
            // is popped; otherwise screen is passed to navigate as a route object.
            if (shouldRecompose) {
                navController.popBackStack()
            } else {
                navController.navigate(screen)
            }
        }
    }
}
