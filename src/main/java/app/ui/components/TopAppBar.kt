/*
 * Draws a Material 3 top app bar whose title is a single line in SemiBold at the start, with a
 * divider below it unless the caller turns that off. The wrappers in this package supply their own
 * navigation icon and actions. The font size defaults to 22 sp.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.player.ui.Divider
import app.theme.TitleTextColor

/**
 * The opt-in is needed because Material 3 marks TopAppBar as experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopAppBarContent(
    modifier: Modifier = Modifier,
    title: String,
    fontSize: TextUnit = 22.sp,
    navigationIcon: @Composable () -> Unit,
    actions: @Composable RowScope.() -> Unit = BendContentHolder.bendContent,
    showDivider: Boolean = true,
) {
    // The Column stacks the bar and the divider so that the divider sits directly under the bar.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The caller's modifier goes to the bar and not to the Column, so it does not affect the
        // divider's size or placement.
        TopAppBar(
            title = {
                // Single-line title, cut off when too long
                Text(
                    text = title,
                    color = TitleTextColor,
                    fontSize = fontSize,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            },
            modifier = modifier,
            navigationIcon = navigationIcon,
            actions = actions
        )
        if (showDivider) Divider()
    }
}
