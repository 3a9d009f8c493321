/*
 * The three navigation actions sit in the companion object, so they depend only on the controller
 * passed in and not on instance state. content wraps each action in a lambda over the stored
 * controller. Back pops one entry. Start navigates by NewScreen.ForgotPassword. Home goes through
 * addRoute with HomeScreen's string route.
 */
package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.navigation.addRoute
import androidx.navigation.NavHostController
import com.bravario.bend.app.navigator.models.NewScreen
import com.bravario.bend.app.navigator.models.Screen

/**
 * Login destination content. New callbacks are built on every call, and only LoginScreen
 * receives them.
 */
class ScreenNavActions(private val navController: NavHostController) : ComposableTemplate() {

    @Composable
    override fun AnimatedContentScope.content(entry: NavBackStackEntry) {
        val onNavigateBack = { popBackAction(navController) }
        val onNavigateToStart = { navigateToStartAction(navController) }
        // This callback does not call navigate directly; it goes through addRoute with the
        // HomeScreen string route.
        val onNavigateToHome = { navigateToRouteAction(navController) }
        LoginScreen(onNavigateBack = onNavigateBack, onNavigateToStart = onNavigateToStart, onNavigateToHome = onNavigateToHome)
    }

    companion object {
        /**
         * This takes the broader NavController type, so the NavHostController held by the class is
         * accepted.
         */
        private fun popBackImpl(navController: NavController) {
            navController.popBackStack()
        }
        fun popBackAction(navController: NavController): Unit = popBackImpl(navController)

        /**
         * Navigates by the typed ForgotPassword route, not by a string route.
         */
        private fun navigateToStartImpl(navController: NavController) = navController.navigate(NewScreen.ForgotPassword())
        fun navigateToStartAction(navController: NavController): Unit = navigateToStartImpl(navController)

        private fun navigateToRouteImpl(navController: NavHostController) {
            navController.addRoute(Screen.HomeScreen.route)
        }
        fun navigateToRouteAction(navController: NavHostController): Unit = navigateToRouteImpl(navController)
    }
}
