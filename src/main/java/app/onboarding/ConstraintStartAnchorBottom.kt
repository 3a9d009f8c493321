/*
 * Centres an element vertically in its parent and ends it 12dp before the anchor's start. In
 * left-to-right layouts this places the element to the anchor's left.
 */
package app.onboarding

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstraintStartAnchorBottom(private val anchor: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.run {
            end.linkTo(anchor.start, margin = 12.dp)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
