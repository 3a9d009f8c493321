/*
 * Resolves a CautionArea from its name string and forwards it to the stored callback.
 */
package app.onboarding

import onboarding2.CautionArea

class CautionAreaNameAdapter(private val callback: (CautionArea) -> Unit) : (String) -> Unit {
    override fun invoke(value: String) =
        callback.invoke(CautionArea.valueOf(value))
}
