/*
 * Centres an element both vertically and horizontally in its parent. The call to
 * centerHorizontallyTo adds an end link alongside the start link.
 */
package app.onboarding

import androidx.constraintlayout.compose.ConstrainScope

object ConstraintStartEndCenter : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.run {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            centerHorizontallyTo(parent)
        }
    }
}
