/*
 * Gives destination classes one abstract content entry point, plus a helper that picks which back
 * stack entry owns a view model.
 */
package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

/**
 * Base of a destination's content: the host calls [content] for the destination's entry.
 */
abstract class ComposableTemplate {

    @Composable
    abstract fun AnimatedContentScope.content(entry: NavBackStackEntry)

    /**
     * The view model of the entry's parent graph when there is one, so sibling destinations share
     * it; otherwise the entry's own.
     */
    @Composable
    inline fun <reified T : ViewModel> NavBackStackEntry.sharedViewModel(navController: NavController): T {
        // When the parent graph has no route, the entry itself owns the view model.
        val parentRoute = destination.parent?.route ?: return hiltViewModel(this)
        // Remembered per entry, so the back stack lookup runs once. getBackStackEntry throws if
        // the parent graph is not on the back stack.
        val parentEntry = remember(this) { navController.getBackStackEntry(parentRoute) }
        return hiltViewModel(parentEntry)
    }
}
