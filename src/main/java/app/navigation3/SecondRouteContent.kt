/*
 * Fills this destination with ElnoTraScreen, passing it the NavController received at construction
 * as a positional argument.
 */
package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.elnotra.ElnoTraScreen

/**
 * Destination content for the delay settings screen.
 */
internal class SecondRouteContent(
    private val navController: NavController,
) : ComposableTemplate() {
    @Composable
    override fun AnimatedContentScope.content(
        entry: NavBackStackEntry,
    ) {
        // The screen gets only the controller, so any route changes it makes go through this
        // class's NavController.
        ElnoTraScreen(navController)
    }
}
