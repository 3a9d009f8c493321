/*
 * Centers a child horizontally on the anchor by linking both its start and end there, and places
 * it 4dp below the anchor's bottom.
 */
package app.exercise.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.compose.ui.unit.dp

class HeartIconConstraint(private val anchors: ConstrainedLayoutReference ) : (ConstrainScope) -> Unit{
    override fun invoke(p1: ConstrainScope) {
        p1.start.linkTo(anchors.start, 0.dp)
        p1.end.linkTo(anchors.end, 0.dp)
        p1.top.linkTo(anchors.bottom, 4.dp)
    }
}
