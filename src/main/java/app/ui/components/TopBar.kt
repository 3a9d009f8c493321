/*
 * Builds a titled app bar on TopAppBarContent whose navigation button calls onBack. The divider
 * stays on, and actions default to a shared TopBarContent lambda.
 */
package app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun TopBar(
    modifier: Modifier = Modifier,
    title: String,
    actions: @Composable RowScope.() -> Unit = TopBarContent.bendTopBarContent,
    onBack: () -> Unit,
) = TopAppBarContent(
    modifier = modifier,
    title = title,
    navigationIcon = {
        IconButton(onClick = onBack, content = TopBarContent.backButtonContent)
    },
    actions = actions
)
