package app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Draws nothing; the receiver is taken only to fit the RowScope slot type.
 */
object BendTopBarLambda {
    @Composable
    fun draw(content: RowScope) {
        // Empty slot content: nothing is drawn.
    }
}
