/*
 * Holds one shared composable lambda with a RowScope receiver that draws a black semibold "Cancel"
 * label; as an object property it is created once and reused.
 */
package app.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

object ComposableSingletons {

    /**
     * Content of a "Cancel" text button.
     */
    val cancelLambda: @Composable RowScope.() -> Unit = {
        Text(text = "Cancel", color = Color.Black, fontWeight = FontWeight.SemiBold)
    }
}
