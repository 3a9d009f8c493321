/*
 * Shows the delete account screen and maps its two callbacks onto the NavHostController: dismiss
 * pops the back stack, and confirm hands the home route to addRoute.
 */
package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.changeemail.DeleteAccountScreen
import com.bravario.bend.app.navigator.models.Screen
import app.navigation.addRoute

/**
 * Destination content for the delete account screen.
 */
internal class HomeRouteContent(
    private val navController: NavHostController,
) : ComposableTemplate() {
    @Composable
    override fun AnimatedContentScope.content(
        entry: NavBackStackEntry,
    ) {
        // popBackStack returns false when nothing could be popped, and that result is ignored.
        // Confirm passes the route string from Screen.HomeScreen rather than a typed destination.
        DeleteAccountScreen(
            onDismiss = {
                navController.popBackStack()
            },
            onConfirm = {
                navController.addRoute(Screen.HomeScreen.route)
            }
        )
    }
}
