package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Only the controller reaches SettingsActionScreen; nothing is read from the entry.
 */
class SettingsScreenRoute(private val navController: NavHostController) : ComposableTemplate() {

    @Composable
    override fun AnimatedContentScope.content(entry: NavBackStackEntry) {
        SettingsActionScreen(navController = navController)
    }
}
