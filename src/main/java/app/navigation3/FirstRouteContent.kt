/*
 * Fills this destination with AppNavHost, passing along the NavController received at
 * construction.
 */
package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import faq.AppNavHost

/**
 * Destination content hosting AppNavHost.
 */
internal class FirstRouteContent(
    private val navController: NavController,
) : ComposableTemplate() {
    @Composable
    override fun AnimatedContentScope.content(
        entry: NavBackStackEntry,
    ) {
        // AppNavHost receives the same controller this class holds rather than one created here.
        AppNavHost(navController = navController)
    }
}
