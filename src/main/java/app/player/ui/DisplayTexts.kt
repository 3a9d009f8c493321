/*
 * Draws a large, bold, centred line of text whose size and color callers may override.
 */
package app.player.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.theme.onSurface

/** A large centred figure, such as a countdown's time. */
@Composable
fun DisplayText(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 50.sp,
    color: Color = onSurface,
) {
    // Weight and centring are fixed here; only size, color and modifier come from the caller, with
    // 50 sp and onSurface by default.
    Text(text = text, modifier = modifier, color = color, fontSize = fontSize, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
}
