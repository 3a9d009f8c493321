/*
 * Holds one app-wide delay setting that starts at SECONDS_5; readers observe it read-only and
 * setDelay replaces it.
 */
package app.settings

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

object ElnoTra {

    private val _delay = MutableStateFlow(DelaySeconds.SECONDS_5)
    val delay = _delay.asStateFlow()

    fun setDelay(delay: DelaySeconds) {
        _delay.value = delay
    }

}
