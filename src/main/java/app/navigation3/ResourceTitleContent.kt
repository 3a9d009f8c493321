/*
 * Shows CancelAlertScreen titled from a string resource and wires its back-press callback to pop
 * the NavController's back stack once.
 */
package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.cancelalert2.CancelAlertScreen

/**
 * Destination content for the cancel alert screen, titled from a string resource.
 */
internal class ResourceTitleContent(
    private val navController: NavController,
) : ComposableTemplate() {
    @Composable
    override fun AnimatedContentScope.content(
        entry: NavBackStackEntry,
    ) {
        // This is the same resource id as ResourceTitleAltContent and ResourceTitleSubContent, so
        // all three show one title text. stringResource resolves it during composition.
        CancelAlertScreen(
            title = stringResource(2131886896),
            onBackPressed = {
                navController.popBackStack()
            },
        )
    }
}
