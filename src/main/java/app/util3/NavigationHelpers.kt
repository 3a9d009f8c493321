/*
 * Builds navigation options that pop the back stack up to and including the graph's start
 * destination. The options come either as standalone NavOptions or are applied directly while
 * navigating to a route, so the start destination and every entry above it are removed before the
 * new destination is added.
 */
package app.util3

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.navigation.navOptions

private fun navigateWithPopUpTo(navController: NavController, navBuilder: NavOptionsBuilder) {
    // The start destination is read on each call, so it follows the graph currently set on the
    // controller.
    navBuilder.popUpTo(navController.graph.startDestinationId) {
        popUpToInclusive(this)
    }
}

private fun navigateClearingStack(navController: NavController, navBuilder: NavOptionsBuilder) {
    navBuilder.popUpTo(navController.graph.startDestinationId) {
        popUpToInclusive(this)
    }
}

fun clearStackNavOptions(navController: NavController): NavOptions = navOptions {
    navigateWithPopUpTo(navController = navController, navBuilder = this)
}

fun NavController.navigateAndClearStack(route: String) {
    navigate(
        route = route,
    ) {
        navigateClearingStack(navController = this@navigateAndClearStack, navBuilder = this@navigate)
    }
}

private fun popUpToInclusive(popUpToBuilder: PopUpToBuilder) {
    popUpToBuilder.inclusive = true
}
