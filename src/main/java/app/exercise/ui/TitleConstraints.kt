/*
 * Places the item between two references, 16dp below imageBox and 16dp above minusButton, centered
 * between the parent's start and end.
 */
package app.exercise.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class TitleConstraints(
  private val imageBox: ConstrainedLayoutReference,
  private val minusButton: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
  override operator fun invoke(scope: ConstrainScope): Unit {
    scope.start.linkTo(scope.parent.start)
    scope.end.linkTo(scope.parent.end)
    scope.top.linkTo(imageBox.bottom, 16.dp)
    scope.bottom.linkTo(minusButton.top, 16.dp)
    // The width fills the space between the start and end links, so the text width is bounded by
    // the parent instead of by its content.
    scope.width = Dimension.fillToConstraints
  }
}
