/*
 * Pairs each bottom-bar entry with its target Screen and drawable icon; the sealed class's three
 * objects fix which entries exist.
 */
package ui.navbar

import com.bravario.bend.R
import com.bravario.bend.app.navigator.models.Screen

sealed class NavItem(
    val screen: Screen,
    private val label: String,
    val iconRes: Int
) {
    object HomeNavItem : NavItem(Screen.HomeScreen, "Home", R.drawable.ic_bend)
    object DashboardNavItem : NavItem(Screen.DashboardScreen, "Dashboard", R.drawable.ic_dashboard)
    object CustomNavItem : NavItem(Screen.DalneZoScreen, "Custom", R.drawable.ic_custom)
}
