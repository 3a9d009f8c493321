/*
 * Builds app bars on TopAppBarContent whose navigation button calls the caller's close callback.
 * The two functions differ in title, trailing actions, icon content and divider.
 */
package app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * An empty title and showDivider set to false leave only the button, and actions fall back to
 * TopAppBarContent's default.
 */
@Composable
fun CloseButton(
    modifier: Modifier = Modifier,
    onClose: () -> Unit,
) = TopAppBarContent(
    modifier = modifier,
    title = "",
    navigationIcon = {
        IconButton(onClick = onClose, content = TitleBarLambdas.fallbackBackIconContent)
    },
    showDivider = false
)

@Composable
fun CloseDialog(
    modifier: Modifier = Modifier,
    title: String,
    actions: @Composable RowScope.() -> Unit = TitleBarLambdas.bendTopBarContent,
    onClose: () -> Unit,
) = TopAppBarContent(
    modifier = modifier,
    title = title,
    navigationIcon = {
        IconButton(onClick = onClose, content = TitleBarLambdas.backIconContent)
    },
    actions = actions
)
