/*
 * Draws ChangeEmailScreen for a navigation destination and wires its close callback to
 * popBackStack on the held NavController, which returns to whichever entry lies below.
 */
package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.changeemail.ChangeEmailScreen

internal class PopBackRouteContent(
    private val navController: NavController
) {

    @Composable
    fun renderContent(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        ChangeEmailScreen(
            onClose = { popBackStack(navController) }
        )
    }

    companion object {
        /**
         * The Boolean result of popBackStack is ignored.
         */
        private fun popBackStack(navController: NavController) {
            navController.popBackStack()
        }
    }
}
