/*
 * Builds a draw modifier that paints the content and then lays a half-transparent rectangle of the
 * given color over its top strip. The rectangle is as tall as the status bar inset, and its width
 * is the screen width passed through dpToPxInt. The composable derives the scrim color and
 * remembers a draw lambda keyed on that color, the width and the inset. It passes the lambda to
 * drawWithContent, where the companion function does the drawing.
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import app.util2.dpToPxInt
import app.util2.screenWidthPx

/**
 * Draws a half-transparent [color] rectangle over the status bar area on top of the content.
 */
internal class TranslucentStatusBarLambda(private val color: Color) {
    @Composable
    fun composedStatusBar(modifier: Modifier): Modifier {
        val context = LocalContext.current
        // The alpha is replaced, not multiplied, so an opaque black and a 20% black both become
        // 50% black.
        val scrimColor = color.copy(alpha = 0.5f)
        val screenWidthPx = screenWidthPx(context)
        val statusBarHeight = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
        val draw = remember(scrimColor, screenWidthPx, statusBarHeight) {
            { it: ContentDrawScope ->
                drawStatusBarScrim(
                    color = scrimColor,
                    screenWidthPx = screenWidthPx,
                    statusBarHeight = statusBarHeight,
                    contentDrawScope = it
                )
            }
        }
        return modifier.drawWithContent(draw)
    }

    companion object {
        private fun drawStatusBarScrim(
            color: Color,
            screenWidthPx: Int,
            statusBarHeight: Dp,
            contentDrawScope: ContentDrawScope
        ) = with(contentDrawScope) {
            // Drawing the content first keeps the scrim on top of it.
            drawContent()
            drawRect(
                color = color,
                size = Size(
                    width = dpToPxInt(screenWidthPx).toFloat(),
                    height = statusBarHeight.toPx()
                )
            )
        }
    }
}
