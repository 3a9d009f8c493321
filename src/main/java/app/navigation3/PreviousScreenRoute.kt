package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import app.navigator.screens.Discount
import app.referrals.ui.ReferralScreen
import app.navigator.screens.ReferralCodeScreen

internal class PreviousScreenRoute(
    private val navController: NavHostController
) : ComposableTemplate() {
    private fun navigatePreviousImpl(navController: NavHostController, arg: String) {
        // Pushes a new Discount entry carrying the string instead of popping back to an
        // existing entry.
        val route = Discount(previousScreen = arg)
        navController.navigate(route)
    }
    fun navigateToPreviousAction(navController: NavHostController, previousScreen: String): Unit = navigatePreviousImpl(navController, previousScreen)

    private fun popBackImpl(navController: NavHostController) {
        // The popBackStack result is dropped, so popping an empty stack is silent.
        navController.popBackStack()
    }
    fun popBackAction(navController: NavHostController): Unit = popBackImpl(navController)

    @Composable
    override fun AnimatedContentScope.content(entry: NavBackStackEntry) {
        // The ReferralCodeScreen argument is read on each call and handed, with the controller, to
        // the discount callback.
        val arg = entry.toRoute<ReferralCodeScreen>().arg
        ReferralScreen(
            onShowDiscountScreen = { navigateToPreviousAction(navController, arg) },
            onBack = { popBackAction(navController) }
        )
    }
}
