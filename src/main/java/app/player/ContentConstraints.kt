/*
 * Links all four edges to the parent, centering the element both horizontally and vertically
 * within it.
 */
package app.player

import androidx.constraintlayout.compose.ConstrainScope

object ContentConstraints {
    val constrain: ConstrainScope.() -> Unit = {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        bottom.linkTo(parent.bottom)
        centerHorizontallyTo(parent)
    }
}
