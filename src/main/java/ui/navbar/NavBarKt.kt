/*
 * Draws a bottom navigation bar with three fixed entries and marks as selected the one whose
 * screen equals the current screen. bottomNavBar lists the NavItem objects and hands each to
 * navigationBarItem, which compares its screen to currentScreen and reports taps through
 * onNavigate. Nothing here stores the selection, so the caller must pass the new current screen
 * back after navigating.
 */
package ui.navbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarDefaults
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.ColorTokens
import com.bravario.bend.app.navigator.models.Screen

@Composable
fun RowScope.navigationBarItem(
    item: NavItem,
    selectedScreen: Screen,
    onNavigate: (Screen) -> Unit,
) {
    // Selection is by equality with the item's screen; if currentScreen matches no item, no entry
    // is shown selected.
    val selected = selectedScreen == item.screen

    NavigationBarItem(
        selected = selected,
        onClick = {
            if (!selected) {
                onNavigate(item.screen)
            }
        },
        icon = {
            Icon(
                painter = painterResource(item.iconRes),
                contentDescription = item.screen.route,
                modifier = Modifier.size(26.dp)
            )
        },
        colors =
            NavigationBarItemDefaults.colors(
                selectedIconColor = ColorTokens.primaryColor(),
                indicatorColor = Color.Transparent,
                unselectedIconColor = ColorTokens.secondaryColor(),
            )
    )
}



@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun bottomNavBar(
    modifier: Modifier = Modifier,
    onNavigate: (Screen) -> Unit,
    currentScreen: Screen
) {
    // This list order sets the left-to-right order of the entries.
    val items = listOf(
        NavItem.HomeNavItem,
        NavItem.DashboardNavItem,
        NavItem.CustomNavItem
    )

    // A null ripple configuration turns the ripple off for the items
    CompositionLocalProvider(LocalRippleConfiguration provides null) {
        // Height is fixed at 60 dp, and zero tonal elevation keeps the container at the plain
        // background colour.
        NavigationBar(
            modifier = modifier
                .height(60.dp)
                .fillMaxWidth(),
            containerColor = ColorTokens.backgroundColor(),
            tonalElevation = 0.dp,
            windowInsets = NavigationBarDefaults.windowInsets
        ) {
            items.forEach { item ->
                navigationBarItem(
                    item = item,
                    selectedScreen = currentScreen,
                    onNavigate = onNavigate
                )
            }
        }
    }
}
