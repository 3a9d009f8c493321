package app.modifiers

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** Fills the screen behind its content with the color. */
fun Modifier.screenBackground(color: Color): Modifier = background(color)
