/*
 * Click handler that passes the count captured at construction to its callback.
 */
package app.exercise.ui

internal class MinusClickAction(
  private val onMinusPressed: (Int) -> Unit,
  private val count: Int
) : () -> Unit {
  override operator fun invoke(): Unit = onMinusPressed(count)
}
