package app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Single shared lambda for a RowScope slot whose body draws nothing.
 */
object BendContentHolder {
    val bendContent: @Composable RowScope.() -> Unit = { BendContentLambda.draw(this) }
}
