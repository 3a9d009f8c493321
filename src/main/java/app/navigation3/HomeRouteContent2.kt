/*
 * Draws ChangePasswordContent for a navigation destination and maps its two outcomes onto the
 * NavController: a denial pops the current entry, and a grant navigates to the home screen route.
 */
package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.bravario.bend.app.navigator.models.Screen
import settings.ChangePasswordContent

internal class HomeRouteContent2(
    private val navController: NavController
) {

    @Composable
    fun renderContent(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        ChangePasswordContent(
            onDenied = { popBackStack(navController) },
            onGranted = { navigateToHome(navController) }
        )
    }

    companion object {
        private fun popBackStack(navController: NavController) {
            navController.popBackStack()
        }

        private fun navigateToHome(navController: NavController) {
            // Pushes the home route on top instead of popping, so the change-password entry stays
            // beneath it on the back stack.
            navController.navigate(Screen.HomeScreen.route)
        }
    }
}
