/*
 * Calls the cancelAlertDialog composable with a resource-based title, mapping its back-press
 * callback to a single pop of the NavController's back stack.
 */
package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import ui.dialog.cancelAlertDialog

/**
 * Destination content for the cancel dialog, titled from a string resource.
 */
internal class ResourceTitleSubContent(
    private val navController: NavController,
) : ComposableTemplate() {
    @Composable
    override fun AnimatedContentScope.content(
        entry: NavBackStackEntry,
    ) {
        // The pop's Boolean result is ignored. If the back stack cannot be popped, the callback
        // does nothing else.
        cancelAlertDialog(
            title = stringResource(2131886896),
            onBackPressed = {
                navController.popBackStack()
            },
        )
    }
}
