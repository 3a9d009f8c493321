/*
 * Pins an element vertically centered in its parent, inset 24dp from the start edge.
 */
package app.player

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object BottomBarConstraints {
    val constrain: ConstrainScope.() -> Unit = {
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
        start.linkTo(parent.start, 24.dp)
    }
}
