package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

/**
 * Scope, entry, composer and changed flags are accepted to fit the content shape. Only the
 * controller reaches SettingsActionScreen.
 */
@Suppress("FunctionName")
class SettingsScreenRoute(private val navController: NavController): Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    fun renderContent(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) {
        SettingsActionScreen(navController = navController)
    }

    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) {
        renderContent(scope, entry, composer, changed)
    }
}
