package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.navigator.screens.StartRoute
import com.bravario.bend.app.navigator.models.Screen

/**
 * Login destination content. New callback objects are built on every call, and only LoginScreen
 * receives them.
 */
class ScreenNavActions(private val navController: NavController): Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) {
        val onNavigateBack = PopBackLambda(navController)
        val onNavigateToStart = NavigateToStartLambda(navController)
        val onNavigateToHome = NavigateToRouteLambda(navController)
        LoginScreen(onNavigateBack = onNavigateBack, onNavigateToStart = onNavigateToStart, onNavigateToHome = onNavigateToHome)
    }

    companion object {
        /**
         * popBackStack returns false when nothing can be popped. That result is dropped, so a pop
         * on an empty stack does nothing.
         */
        private fun popBackImpl(navController: NavController) {
            navController.popBackStack()
        }
        fun popBackAction(navController: NavController): Unit = popBackImpl(navController)

        /**
         * Navigates by the typed StartRoute object, not by a string route.
         */
        private fun navigateToStartImpl(navController: NavController) = navController.navigate(StartRoute)
        fun navigateToStartAction(navController: NavController): Unit = navigateToStartImpl(navController)

        private fun navigateToRouteImpl(navController: NavController) {
            navController.addRoute(Screen.HomeScreen.route)
        }
        fun navigateToRouteAction(navController: NavController): Unit = navigateToRouteImpl(navController)
    }
}
