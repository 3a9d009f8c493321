package app.ui.components

import app.ui.layout.ButtonScope
import androidx.compose.runtime.Composable

/**
 * Draws nothing; the parameter exists only to fit the ButtonScope slot type.
 */
object BendContentLambda {
    @Composable
    fun draw(content: ButtonScope) {
        // Empty slot content: nothing is drawn.
    }
}
