/*
 * Links an element's top and bottom to the parent so that it is centred vertically. Its start is
 * linked to the anchor's end with a margin of -32dp.
 */
package app.onboarding

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstraintEndAnchorBottom(private val anchor: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.run {
            start.linkTo(anchor.end, margin = (-32).dp)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
