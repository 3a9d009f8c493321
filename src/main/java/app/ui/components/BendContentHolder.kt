package app.ui.components

import app.ui.layout.ButtonScope
import androidx.compose.runtime.Composable

/**
 * Single shared lambda for a ButtonScope slot whose body draws nothing.
 */
object BendContentHolder {
    val bendContent: @Composable ButtonScope.() -> Unit = { BendContentLambda.draw(this) }
}
