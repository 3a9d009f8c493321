/*
 * Fills this destination with SettingsScreen, giving it the NavController held by this class.
 */
package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import settings.SettingsScreen

/**
 * Destination content for the settings screen.
 */
private class SettingsContent(
    private val navController: NavController,
) : ComposableTemplate() {
    @Composable
    override fun AnimatedContentScope.content(
        entry: NavBackStackEntry,
    ) {
        // Only the controller is forwarded. The screen gets no view model or arguments from here.
        SettingsScreen(navController = navController)
    }
}
