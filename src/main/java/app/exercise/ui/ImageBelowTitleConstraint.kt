/*
 * Places a child right after the anchor's end with no gap, its top 22dp below the parent's top,
 * whatever the anchor's vertical position.
 */
package app.exercise.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.compose.ui.unit.dp

class ImageBelowTitleConstraint(private val anchor: ConstrainedLayoutReference) : (ConstrainScope) -> Unit{
    override fun invoke(p1: ConstrainScope) {
        p1.start.linkTo(anchor.end, 0.dp)
        p1.top.linkTo(p1.parent.top, 22.dp)
    }
}
