/*
 * Converts a string with ConditionType.valueOf and hands the resulting value to the callback.
 */
package app.onboarding

import onboarding2.ConditionType

class ConditionTypeAdapter(private val callback: (ConditionType) -> Unit) : (String) -> Unit {
    override fun invoke(value: String) =
        callback.invoke(ConditionType.valueOf(value))
}
