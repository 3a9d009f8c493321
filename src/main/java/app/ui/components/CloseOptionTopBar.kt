/*
 * Builds a top app bar through TopAppBarContent with a title, a close button in the navigation
 * slot and an options button in the actions slot. The icon bodies are kept as vals in an object,
 * so every call reuses the same two lambda instances.
 */
package app.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.theme.iconTint

/**
 * Top app bar variant with a title plus close/option icons.
 */
@Composable
fun scaffold(
    title: String,
    titleSize: TextUnit = 22.sp,
    onClose: () -> Unit,
    onOption: () -> Unit
) {
    // Each IconButton only forwards its click to the matching callback. The title size is passed
    // through and defaults to 22 sp.
    TopAppBarContent(
        title = title,
        fontSize = titleSize,
        navigationIcon = { IconButton(onClick = onClose, content = CloseOptionTopBarIcons.closeIcon) },
        actions = { IconButton(onClick = onOption, content = CloseOptionTopBarIcons.optionIcon) }
    )
}

object CloseOptionTopBarIcons {
    /**
     * MoreVert is the material vertical three-dot icon, and it is labelled "options" for
     * accessibility.
     */
    val closeIcon: @Composable () -> Unit = { Icon(Icons.Filled.Close, contentDescription = "close", tint = iconTint) }
    val optionIcon: @Composable () -> Unit = { Icon(Icons.Filled.MoreVert, contentDescription = "options", tint = iconTint) }
}
