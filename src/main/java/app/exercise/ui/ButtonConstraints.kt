/*
 * Centers the item horizontally in the parent and pins its bottom edge to the top of the given
 * reference, so the item sits directly above it.
 */
package app.exercise.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ButtonConstraints(
  private val below: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
  override operator fun invoke(scope: ConstrainScope): Unit {
    scope.start.linkTo(scope.parent.start)
    scope.end.linkTo(scope.parent.end)
    scope.bottom.linkTo(below.top)
  }
}
