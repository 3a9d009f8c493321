/*
 * Holds a single in-memory analytics flag, false until setEnabled changes it, that any caller can
 * observe as a StateFlow.
 */
package app.settings

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object AnalyticsSettings {

    private val _enabled = MutableStateFlow(false)
    val enabled: StateFlow<Boolean> = _enabled.asStateFlow()

    fun enabledState(): StateFlow<Boolean> = enabled

    fun setEnabled(enabled: Boolean) {
        _enabled.value = enabled
    }
}
