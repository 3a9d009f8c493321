/*
 * Converts a string to a BodyPart with valueOf and hands the result to the callback.
 */
package app.onboarding

import onboarding2.BodyPart

class BodyPartAdapter(private val callback: (BodyPart) -> Unit) : (String) -> Unit {
    override fun invoke(value: String) =
        callback.invoke(BodyPart.valueOf(value))
}
