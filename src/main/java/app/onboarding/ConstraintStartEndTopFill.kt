/*
 * Links an element's end to the parent's end and centres it vertically. The element's width is
 * sized by fillToConstraints.
 */
package app.onboarding

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object ConstraintStartEndTopFill : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.run {
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            width = Dimension.fillToConstraints
        }
    }
}
