/*
 * Puts a child 10dp after the anchor's end and between 22dp top and bottom parent margins,
 * centering it vertically; its width fills what its constraints allow.
 */
package app.exercise.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.compose.ui.unit.dp

class TitleConstraint(private val anchor: ConstrainedLayoutReference) : (ConstrainScope) -> Unit{
    override fun invoke(p1: ConstrainScope) {
        p1.start.linkTo(anchor.end, 10.dp)
        p1.top.linkTo(p1.parent.top, 22.dp)
        p1.bottom.linkTo(p1.parent.bottom, 22.dp)
        p1.width = Dimension.fillToConstraints
    }
}
