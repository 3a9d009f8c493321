/*
 * Fills this destination with WelcomeNavHost, giving it the NavController received at
 * construction.
 */
package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.profile.WelcomeNavHost

/**
 * Destination content hosting WelcomeNavHost.
 */
internal class ProfileContent(
    private val navController: NavController,
) : ComposableTemplate() {
    @Composable
    override fun AnimatedContentScope.content(
        entry: NavBackStackEntry,
    ) {
        // This class only forwards its controller, so WelcomeNavHost alone decides what is shown
        // and how it navigates.
        WelcomeNavHost(
            navController = navController,
        )
    }
}
