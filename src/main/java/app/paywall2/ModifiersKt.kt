/*
 * Exposes two Modifier extensions that, inside composed, wrap a brush or a color in its scrim
 * helper and apply the resulting draw modifier.
 */
package app.paywall2

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

fun Modifier.fillWithBrush(brush: Brush) = composed {
    BrushScrimLambda(brush).composedBrushScrim(this)
}

fun Modifier.translucentStatusBar(color: Color) = composed {
    TranslucentStatusBarLambda(color).composedStatusBar(this)
}
