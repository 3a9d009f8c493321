/*
 * Places a child 4dp below the anchor, horizontally centered on it because start and end both link
 * to the anchor's edges.
 */
package app.exercise.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.compose.ui.unit.dp

class LockIconConstraint(private val anchors: ConstrainedLayoutReference ) : (ConstrainScope) -> Unit{
    override fun invoke(p1: ConstrainScope) {
        p1.start.linkTo(anchors.start, 0.dp)
        p1.end.linkTo(anchors.end, 0.dp)
        p1.top.linkTo(anchors.bottom, 4.dp)
    }
}
