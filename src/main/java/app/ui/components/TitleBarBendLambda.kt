package app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Draws nothing; the receiver only satisfies the RowScope slot signature.
 */
object TitleBarBendLambda {
    @Composable
    fun draw(content: RowScope) {
        // Empty slot content: nothing is drawn.
    }
}
