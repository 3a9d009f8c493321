package app.ui.components

import app.ui.layout.ButtonScope
import androidx.compose.runtime.Composable

/**
 * Draws nothing; the receiver is taken only to fit the ButtonScope slot type.
 */
object BendTopBarLambda {
    @Composable
    fun draw(content: ButtonScope) {
        // Empty slot content: nothing is drawn.
    }
}
