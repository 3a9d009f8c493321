/*
 * A function object that runs the wrapped action each time it is called.
 */
package app.onboarding

class ActionInvoker(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
