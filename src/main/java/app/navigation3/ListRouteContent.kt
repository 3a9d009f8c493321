/*
 * Shows BackPressScreen and maps its back callback onto a single pop of the NavController's back
 * stack.
 */
package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.backpress.BackPressScreen

/**
 * Destination content whose only action pops the back stack.
 */
internal class ListRouteContent(
    private val navController: NavController,
) : ComposableTemplate() {
    @Composable
    override fun AnimatedContentScope.content(
        entry: NavBackStackEntry,
    ) {
        // Removes only the top entry. The Boolean result of popBackStack is not checked, so a
        // failed pop has no further effect.
        BackPressScreen(
            onBackPressed = {
                navController.popBackStack()
            }
        )
    }
}
