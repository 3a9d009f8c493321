/*
 * Centers the item horizontally and pins its bottom to the parent's bottom, anchoring the lowest
 * element of the column.
 */
package app.exercise.ui

import androidx.constraintlayout.compose.ConstrainScope

internal object ParentBottomConstraints : Function1<ConstrainScope, Unit> {
  override operator fun invoke(scope: ConstrainScope): Unit {
    scope.start.linkTo(scope.parent.start)
    scope.end.linkTo(scope.parent.end)
    scope.bottom.linkTo(scope.parent.bottom)
  }
}
