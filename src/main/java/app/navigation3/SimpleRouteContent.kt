/*
 * Composes AppNavHost with the held NavHostController each time the destination renders; the
 * animation scope and back stack entry passed in are not used.
 */
package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import navhost.AppNavHost

internal class SimpleRouteContent(
    private val navController: NavHostController
) {

    @Composable
    fun render(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        AppNavHost(
            navController = navController
        )
    }
}
