package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import app.navigator.screens.PaywallArgs
import app.navigator.screens.ReferralCodeScreen

class PreviousScreenRoute(
    private val navController: NavHostController
):
        Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    private fun navigatePreviousImpl(navController: NavHostController, arg: String) {
        // Pushes a new PaywallArgs entry carrying the string instead of popping back to an
        // existing entry.
        val route = PaywallArgs(arg = arg)
        navController.navigate(route)
    }
    fun navigateToPreviousAction(navController: NavHostController, previousScreen: String): Unit = navigatePreviousImpl(navController, previousScreen)

    private fun popBackImpl(navController: NavHostController) {
        // The popBackStack result is dropped, so popping an empty stack is silent.
        navController.popBackStack()
    }
    fun popBackAction(navController: NavHostController): Unit = popBackImpl(navController)

    fun renderContent(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) {
        // The ReferralCodeScreen argument is read on each call and handed, with the controller, to
        // the back callback.
        val arg = entry.toRoute<ReferralCodeScreen>().arg
        ReferralScreen(
            onNavigateBack = ReferralBackLambda(navController, arg),
            onNavigateToSuccess = ReferralNavigateLambda(navController)
        )
    }

    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        renderContent(scope, entry, composer, changed)
    }
}
