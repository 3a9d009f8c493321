/*
 * Centers the item horizontally and pins its top to the parent's top with no margin, leaving the
 * bottom edge unconstrained.
 */
package app.exercise.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object ParentEdgesConstraints : Function1<ConstrainScope, Unit> {
  override operator fun invoke(scope: ConstrainScope): Unit {
    scope.start.linkTo(scope.parent.start)
    scope.end.linkTo(scope.parent.end)
    scope.top.linkTo(scope.parent.top, 0.dp)
  }
}
