/*
 * Pins a child's top-start corner 22dp in from the parent's start and top edges.
 */
package app.exercise.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.compose.ui.unit.dp

class IndentedEdgesConstraint() : (ConstrainScope) -> Unit {

    override fun invoke(p1: ConstrainScope) {
        val topEdge = p1.parent.top
        p1.start.linkTo(p1.parent.start, 22.dp)
        p1.top.linkTo(topEdge, 22.dp)
    }
}
