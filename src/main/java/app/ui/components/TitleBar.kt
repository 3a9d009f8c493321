package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Top app bar with a title and a navigation icon.
 */
@Composable
fun titleBar(modifier: Modifier = Modifier, title: String) {
    // Passes only the navigation icon, so BendTopBar defaults apply to title size and actions.
    BendTopBar(modifier = modifier, title = title, navigationIcon = TitleBarIcons.navigationIcon)
}
