package app.navigation

import f3.A_2
import f3.H_2
import f3.n_2

fun n_2.addRoute(route: String) {
    X(route) { navigateToRoute(route, this) }
}

private fun navigateToRoute(route: String, navigate: A_2) {
    // Passing true pops the matched destination too, not just those above it.
    navigate.d(route) { setPopUpInclusive(this) }
}

private fun setPopUpInclusive(clear: H_2) {
    clear.c(true)
}
