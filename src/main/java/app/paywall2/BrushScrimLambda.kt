/*
 * Builds a draw modifier that paints the content and then a brush-filled rectangle across its top
 * strip, as tall as the status bar inset. The composable reads the screen width and the status bar
 * inset and remembers a draw lambda keyed on them and the brush. It hands that lambda to
 * drawWithContent, and the companion function does the actual drawing.
 */
package app.paywall2

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import app.util2.dpToPxInt
import app.util2.screenWidthPx

/**
 * Draws a [brush]-filled rectangle over the status bar area on top of the content.
 */
internal class BrushScrimLambda(private val brush: Brush) {
    @Composable
    fun composedBrushScrim(modifier: Modifier): Modifier {
        val screenWidthPx = screenWidthPx(LocalContext.current)
        val statusBarHeight = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
        // Keying remember on the brush, width and inset keeps the same lambda instance across
        // recompositions until one of those values changes.
        val draw = remember(brush, screenWidthPx, statusBarHeight) {
            { it: ContentDrawScope ->
                drawBrushScrim(
                    brush = this.brush,
                    screenWidthPx = screenWidthPx,
                    statusBarHeight = statusBarHeight,
                    contentDrawScope = it
                )
            }
        }
        return modifier.drawWithContent(draw)
    }

    companion object {
        private fun drawBrushScrim(
            brush: Brush,
            screenWidthPx: Int,
            statusBarHeight: Dp,
            contentDrawScope: ContentDrawScope
        ) = with(contentDrawScope) {
            // Content is drawn first so the rectangle lands above it; the height converts the Dp
            // inset to pixels using this draw scope's density.
            drawContent()
            drawRect(
                brush = brush,
                size = Size(
                    width = dpToPxInt(screenWidthPx).toFloat(),
                    height = statusBarHeight.toPx()
                )
            )
        }
    }
}
