/*
 * Wraps content in a rounded, bordered, clickable column that centres its children both ways.
 * PrimaryButton and SecondaryButton both build on it for their frame and click handling.
 */
package app.ui.components2

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.theme.buttonBorderColor
import app.theme.buttonCornerRadius
import app.theme.roundedShape

@Composable
fun ClickableContainer(modifier: Modifier = Modifier, onClick: () -> Unit, content: @Composable () -> Unit) {
    // Clipping comes before border and clickable, so the content and the click ripple stay inside
    // the same rounded shape that the 2 dp border outlines.
    Column(
        modifier = modifier
            .clip(roundedShape(buttonCornerRadius))
            .border(2.dp, buttonBorderColor, roundedShape(buttonCornerRadius))
            .clickable {
                // The whole container area is the touch target, not just the content inside it.
                onClick()
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Children are laid out vertically in call order.
        content()
    }
}
