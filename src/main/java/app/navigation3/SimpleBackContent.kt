/*
 * Shows ForgotPasswordContent and maps its back callback to a pop of the NavController's back
 * stack.
 */
package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import changeemail.ForgotPasswordContent

/**
 * Destination content for the forgot password screen.
 */
internal class SimpleBackContent(
    private val navController: NavController,
) : ComposableTemplate() {
    @Composable
    override fun AnimatedContentScope.content(
        entry: NavBackStackEntry,
    ) {
        // Pops one entry. popBackStack's Boolean result is dropped, so nothing else happens when
        // there is nothing to pop.
        ForgotPasswordContent(
            onBack = {
                navController.popBackStack()
            }
        )
    }
}
