/*
 * Draws a clickable Material surface clipped to a circle, filled with color, with its content
 * centred. The default tint is the theme's matching content colour for color, or the current
 * content colour when color is not a theme colour.
 */
package app.buttons

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.SurfaceColor

/** A round button holding an icon; [tint] colours the icon. */
@Composable
fun CircleButton(
    modifier: Modifier = Modifier,
    color: Color = SurfaceColor,
    tint: Color = contentColorFor(color),
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    // contentColor passes tint down as the local content colour, so icons inside take it without
    // their own tint.
    Surface(onClick = onClick, modifier = modifier, shape = CircleShape, color = color, contentColor = tint) {
        Box(contentAlignment = Alignment.Center) { content() }
    }
}
