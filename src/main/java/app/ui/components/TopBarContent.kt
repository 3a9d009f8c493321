/*
 * Holds one shared instance each of an empty RowScope top bar slot and the 18 dp back button slot.
 */
package app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object TopBarContent {
    val bendTopBarContent: @Composable RowScope.() -> Unit = { BendTopBarLambda.draw(this) }
    val backButtonContent: @Composable () -> Unit = { BackButtonLambda.draw() }
}
