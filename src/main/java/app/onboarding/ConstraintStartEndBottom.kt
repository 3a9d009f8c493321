/*
 * Pins an element to the parent's end edge and centres it vertically between the parent's top and
 * bottom.
 */
package app.onboarding

import androidx.constraintlayout.compose.ConstrainScope

object ConstraintStartEndBottom : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.run {
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
