package app.ui.components

import app.ui.layout.ButtonScope
import androidx.compose.runtime.Composable

/**
 * Draws nothing; the receiver only satisfies the ButtonScope slot signature.
 */
object TitleBarBendLambda {
    @Composable
    fun draw(content: ButtonScope) {
        // Empty slot content: nothing is drawn.
    }
}
