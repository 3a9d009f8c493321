package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.changeemail.SignUpScreen
import com.bravario.bend.app.navigator.models.NewScreen
import com.bravario.bend.app.navigator.models.Screen

/**
 * Destination content for the sign-up screen.
 */
internal class NavigationRoutesContent(
    private val navController: NavController,
) : ComposableTemplate() {
    /**
     * Nothing is read from the entry's arguments.
     */
    @Composable
    override fun AnimatedContentScope.content(
        entry: NavBackStackEntry,
    ) {
        // Three exits: back pops one entry, the route callback opens the log-in screen, and the
        // destination callback navigates to home by its route string; nothing is popped before
        // either push.
        SignUpScreen(
            onBack = {
                navController.popBackStack()
            },
            onNavigateToRoute = {
                navController.navigate(NewScreen.Login)
            },
            onNavigateToDestination = {
                navController.navigate(Screen.HomeScreen.route)
            }
        )
    }
}
