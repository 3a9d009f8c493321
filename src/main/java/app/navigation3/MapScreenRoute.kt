/*
 * Shows oneTimeOfferScreen with the activity and a bare Modifier. Its close callback pops one back
 * stack entry, so closing returns to whatever entry lies below. Nothing is read from the entry.
 */
package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.gift.oneTimeOfferScreen
import com.bravario.bend.app.MainActivity

class MapScreenRoute(
    private val activity: MainActivity,
    private val navController: NavHostController
) : ComposableTemplate() {
    private fun popBackImpl(navController: NavHostController) {
        // popBackStack returns whether anything was popped, and that result is discarded here.
        navController.popBackStack()
    }
    fun navigateBackAction(navController: NavHostController): Unit = popBackImpl(navController)

    @Composable
    override fun AnimatedContentScope.content(entry: NavBackStackEntry) {
        val modifier = Modifier
        val onNavigateBack = { navigateBackAction(navController) }
        oneTimeOfferScreen(activity = activity, modifier = modifier, onClose = onNavigateBack)
    }
}
