/*
 * Insets an element 16dp from the parent's start and 24dp from the top and bottom. Its width is
 * set to fill its horizontal constraints.
 */
package app.onboarding

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object ConstraintPaddedStartEnd : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.run {
            start.linkTo(parent.start, 16.dp)
            top.linkTo(parent.top, 24.dp)
            bottom.linkTo(parent.bottom, 24.dp)
            width = Dimension.fillToConstraints
        }
    }
}
