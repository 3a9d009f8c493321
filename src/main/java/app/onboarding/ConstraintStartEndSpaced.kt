/*
 * Places an element between the parent's start and end with a 56dp start margin, and centres it
 * vertically. The element keeps its own width.
 */
package app.onboarding

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object ConstraintStartEndSpaced : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.run {
            end.linkTo(parent.end)
            start.linkTo(parent.start, margin = 56.dp)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
