/*
 * Holds a process-wide flag, false at start, saying whether the referral was handled, readable as
 * a StateFlow and set directly.
 */
package referral

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object ReferralStatusStore {

    private val referralHandled = MutableStateFlow(false)

    fun referralHandledFlow(): StateFlow<Boolean> = referralHandled.asStateFlow()

    fun setReferralHandled(handled: Boolean) {
        referralHandled.value = handled
    }
}
