package app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Draws nothing; the parameter exists only to fit the RowScope slot type.
 */
object BendContentLambda {
    @Composable
    fun draw(content: RowScope) {
        // Empty slot content: nothing is drawn.
    }
}
