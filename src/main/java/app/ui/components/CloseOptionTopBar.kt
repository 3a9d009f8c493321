package app.ui.components

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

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
    // Close goes in the navigation slot, option in actions; icon content comes from shared
    // lambdas, not new ones per call.
    BendTopBar(
        title = title,
        titleSize = titleSize,
        navigationIcon = { IconButton(onClick = onClose, content = CloseOptionTopBarIcons.closeIcon) },
        actions = { IconButton(onClick = onOption, content = CloseOptionTopBarIcons.optionIcon) }
    )
}
