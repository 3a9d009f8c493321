/*
 * Renders OnboardingScreen with the stored controller. Invoke uses none of its four parameters, so
 * the scope, entry and composer never reach the screen.
 */
package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class SimpleScreenRoute(
    private val navController: NavHostController
):
        Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) {
        // Simple screen without args
        OnboardingScreen(navController = navController)
    }
}
