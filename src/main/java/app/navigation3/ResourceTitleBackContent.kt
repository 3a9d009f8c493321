/*
 * Shows CancelScreen titled from a string resource, with its back callback popping the top entry
 * off the NavController's back stack.
 */
package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.cancel.CancelScreen

/**
 * Destination content for the cancel screen, titled from a string resource.
 */
internal class ResourceTitleBackContent(
    private val navController: NavController,
) : ComposableTemplate() {
    @Composable
    override fun AnimatedContentScope.content(
        entry: NavBackStackEntry,
    ) {
        // This title id differs from the one the three cancel alert destinations share, so this
        // screen's title comes from a separate resource.
        CancelScreen(
            title = stringResource(2131886897),
            onBack = {
                navController.popBackStack()
            },
        )
    }
}
