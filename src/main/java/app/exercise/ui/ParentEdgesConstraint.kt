/*
 * Pins a child's top-start corner exactly to the parent's top-start corner, with zero margins.
 */
package app.exercise.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.compose.ui.unit.dp

class ParentEdgesConstraint() : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        p1.start.linkTo(p1.parent.start, 0.dp)
        p1.top.linkTo(p1.parent.top, 0.dp)
    }
}
