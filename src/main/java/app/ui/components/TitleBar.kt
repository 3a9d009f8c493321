package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Top app bar with a title and an empty navigation slot.
 */
@Composable
fun titleBar(modifier: Modifier = Modifier, title: String) {
    // TopAppBarContent defaults apply to title size and actions.
    TopAppBarContent(modifier = modifier, title = title, navigationIcon = {})
}
