/*
 * Converts a string with Condition.valueOf and delivers the resulting value to the callback.
 */
package app.onboarding

import onboarding2.Condition

class ConditionAdapter(private val callback: (Condition) -> Unit) : (String) -> Unit {
    override fun invoke(value: String) =
        callback.invoke(Condition.valueOf(value))
}
