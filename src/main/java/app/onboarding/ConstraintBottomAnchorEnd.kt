/*
 * Centres an element vertically in its parent by linking its top and bottom to the parent's edges.
 * It places the element's start 48dp after the end of the anchor, which is fixed at construction.
 */
package app.onboarding

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstraintBottomAnchorEnd(private val anchor: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.run {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(anchor.end, margin = 48.dp)
        }
    }
}
