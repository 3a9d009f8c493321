/*
 * Shows CancelAlertDialog with a title looked up from string resources, and maps its back callback
 * onto a pop of the NavController's back stack.
 */
package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.cancelalert.CancelAlertDialog

/**
 * Destination content for the cancel alert dialog, titled from a string resource.
 */
internal class ResourceTitleAltContent(
    private val navController: NavController,
) : ComposableTemplate() {
    @Composable
    override fun AnimatedContentScope.content(
        entry: NavBackStackEntry,
    ) {
        // stringResource reads the resources during composition, so the title follows the current
        // configuration. ResourceTitleContent and ResourceTitleSubContent pass this same id.
        CancelAlertDialog(
            title = stringResource(2131886896),
            onBack = {
                navController.popBackStack()
            },
        )
    }
}
