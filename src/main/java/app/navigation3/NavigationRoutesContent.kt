package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.changeemail.SignUpScreen
import com.bravario.bend.app.navigator.models.Screen
import navigation.addRoute
import routes.MainRoute

/**
 * Destination content for the sign-up screen.
 */
private class NavigationRoutesContent(
    private val navController: NavController,
) : ComposableTemplate() {
    /**
     * Nothing is read from the entry's arguments.
     */
    @Composable
    override fun AnimatedContentScope.content(
        entry: NavBackStackEntry,
    ) {
        // Three exits: back pops one entry, the route callback adds SignIn by its route string,
        // and the destination callback navigates to the typed MainRoute; nothing is popped before
        // either push.
        SignUpScreen(
            onBack = {
                navController.popBackStack()
            },
            onNavigateToRoute = {
                navController.addRoute(Screen.SignIn.route)
            },
            onNavigateToDestination = {
                navController.navigate(MainRoute)
            }
        )
    }
}
