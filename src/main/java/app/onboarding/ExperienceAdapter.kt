/*
 * Converts a string with Experience.valueOf and passes the resulting value to the stored callback.
 */
package app.onboarding

import onboarding2.Experience

class ExperienceAdapter(private val callback: (Experience) -> Unit) : (String) -> Unit {
    override fun invoke(value: String) =
        callback.invoke(Experience.valueOf(value))
}
