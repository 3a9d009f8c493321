/*
 * Navigates to a route after popping the back stack up to and including any existing entry for
 * that route, so the new entry replaces it.
 */
package app.navigation

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.navigation.NavHostController

fun NavHostController.addRoute(route: String) {
    navigate(route) { navigateToRoute(route, this) }
}

private fun navigateToRoute(route: String, navigate: NavOptionsBuilder) {
    navigate.popUpTo(route) { setPopUpInclusive(this) }
}

private fun setPopUpInclusive(clear: PopUpToBuilder) {
    clear.inclusive = true
}
