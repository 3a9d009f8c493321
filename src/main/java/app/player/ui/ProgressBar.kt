/*
 * Draws a rounded track across the full canvas and a rounded fill whose width animates toward the
 * color parameter, read as a percentage of that width. The width is only known inside onDraw, so
 * drawing stores it in state. That restarts the LaunchedEffect, which recomputes the target, and
 * animateFloatAsState eases the fill toward it.
 */
package app.player.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.ColorTokens

@Composable
fun ProgressBar(
    modifier: Modifier,
    color: Int,
    backgroundColor: Color = ColorTokens.track(),
    progressColor: Color = ColorTokens.selected(),
    cornerRadius: Dp = 16.dp,
) {
    // The width starts at 0, so the target stays 0 until the first draw reports a real width.
    var canvasWidth by remember { mutableStateOf(0f) }
    var progressValue by remember { mutableStateOf(0f) }

    // Target width of the filled part: percentage of the measured canvas width
    LaunchedEffect(color, canvasWidth) {
        // For example, color = 40 on a 500px canvas gives a target fill of 200px.
        progressValue = color * canvasWidth / 100f
    }

    // The fill moves linearly over 1000ms after a 40ms delay, and a new target restarts the
    // animation from the current width.
    val currentProgress: Float by
        animateFloatAsState(
            targetValue = progressValue,
            animationSpec = tween(durationMillis = 1000, delayMillis = 40, easing = LinearEasing),
        )

    // Both rectangles take the canvas height as their height and share one corner radius converted
    // to pixels.
    Canvas(
        modifier = modifier,
        onDraw = {
            canvasWidth = size.width
            val barWidth = size.height
            val cornerRadiusPx = CornerRadius(cornerRadius.toPx(), cornerRadius.toPx())

            drawRoundRect(
                color = backgroundColor,
                size = Size(canvasWidth, barWidth),
                cornerRadius = cornerRadiusPx,
            )

            drawRoundRect(
                color = progressColor,
                size = Size(currentProgress, barWidth),
                cornerRadius = cornerRadiusPx,
            )
        },
    )
}
