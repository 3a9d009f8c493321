/*
 * Builds a short multi-line debug text once, when the view model is created, and exposes it as a
 * read-only state flow. The text holds the Android release and SDK level, a fixed version string
 * with a premium label, the device name, and the user ID, prefixed with "Account" when a user
 * exists. Observers first see an empty string, then the finished text.
 */
package app.main2

import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import util.device.getDeviceName
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.paywall4.SubscriptionManager
import app.prefs.SettingsPrefsStore
import user.HasUserUseCase

@HiltViewModel
class DebugInfoViewModel @Inject constructor(
    private val hasUserUseCase: HasUserUseCase,
    private val userSettings: SettingsPrefsStore
) : ViewModel() {

    /**A private mutable state flow that holds the debug info text.
     * Starts with an empty string and gets updated after loading the actual info.
     */
    private val _version = MutableStateFlow("")
    val versionState = _version.asStateFlow()


    init {
        // Update the state with the loaded debug info
        viewModelScope.launch {
            // Runs once per view model instance, so the text is not rebuilt if settings or
            // subscription status change later.
            _version.update { getDebugInfo() }
        }
    }

    private suspend fun getDebugInfo(): String {


        val android = "Android ${Build.VERSION.RELEASE} (${Build.VERSION.SDK_INT})"
        // first() suspends until the preferences flow emits, so the text is not published before
        // the user ID is known.
        val userId = userSettings.userIdFlow.first()
        val version = "132 (4.10.00)"
        // Reads the subscription flow's current value without waiting, so a status that arrives
        // later is not reflected.
        val isUserPremium = SubscriptionManager.instance.getSubscriptionStatusFlow().value
        val isPremium = if (isUserPremium) "Premium" else ""
        val deviceInfo = getDeviceName()
        val hasAccount = hasUserUseCase.check()

        // The eight leading newlines push the text down; trimIndent removes the shared indentation
        // of the raw string.
        return "\n\n\n\n\n\n\n\n" +
                """
                --
                Version: $version $isPremium
                Device: $deviceInfo $android
                ${if (hasAccount) "Account" else ""} ID: $userId
                """.trimIndent()
    }

}
