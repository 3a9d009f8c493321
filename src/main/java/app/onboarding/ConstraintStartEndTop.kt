/*
 * Anchors an element to the parent's start and centres it vertically between the parent's top and
 * bottom.
 */
package app.onboarding

import androidx.constraintlayout.compose.ConstrainScope

object ConstraintStartEndTop : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.run {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
