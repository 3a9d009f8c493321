/*
 * Wraps a click callback as a function object that simply calls it.
 */
package app.paywall

internal class ForwardClick(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
