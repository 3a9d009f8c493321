/*
 * Keeps the state behind a settings menu of four fixed items: a premium toggle and three buttons.
 * The state also holds the current A/B test version. On creation it reads the stored subscription
 * flag and A/B version once and folds them into uiState. onEvent writes each user action to the
 * matching preference store. Only the premium toggle also updates the item list in uiState.
 */
package app.abtesting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsPreferences
import app.paywall4.SubscriptionManager
import app.prefs.SettingsPrefsStore
import app.whatsnew.GiftScreenPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import menuitem.MenuItem
import menuitem.SettingKey

class SettingsViewModel(
    private val analyticsPref: AnalyticsPreferences,
    private val settingsPrefStore: SettingsPrefsStore,
    private val giftScreenPreferences: GiftScreenPreferences
) : ViewModel() {

    /**
     * Titles act as keys for updateItem, so a Switch built elsewhere must repeat "Premium User"
     * exactly or it will match nothing.
     */
    private val settings = listOf(
        MenuItem.Switch("Premium User", false, SettingKey.PREMIUM),
        MenuItem.Button("Set AB Variant", SettingKey.AB_TESTING_VARIANT),
        MenuItem.Button("Reset Onboarding Completed", SettingKey.RESET_ONBOARDING_COMPLETED),
        MenuItem.Button("Reset Gift Opened", SettingKey.RESET_GIFT_OPENED)
    )

    private val _uiState = MutableStateFlow(SettingsUiState(settings))
    val uiState = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // first() reads only the value current at startup. Later changes to the stored flag
            // are not observed here.
            settingsPrefStore.subscriptionActiveFlow.first().let {
                updateItem(MenuItem.Switch("Premium User", it, SettingKey.PREMIUM))
            }
            _uiState.update { state ->
                state.copy(currentABTestVersion = analyticsPref.abTestVersionFlow().first() ?: "00000")
            }
        }
    }

    /**
     * Matches items by title and copies only isOn, and only when both the match and the incoming
     * item are Switch. Buttons, mismatched types and unknown titles leave the list unchanged.
     */
    private fun updateItem(item: MenuItem) {
        _uiState.update { state ->
            state.copy(
                testingItemList = state.testingItemList.map {
                    if (it.title == item.title) when (it) {
                        is MenuItem.Switch -> if (item is MenuItem.Switch) it.copy(isOn = item.isOn) else it
                        else -> it
                    } else {
                        it
                    }
                }
            )
        }
    }

    fun onEvent(event: SettingsEvent) {
        viewModelScope.launch {
            when (event) {
                is SettingsEvent.SetPremiumUser -> {
                    // The preference is persisted first, then the subscription manager is told,
                    // and only then does the toggle in uiState reflect the new value. The other
                    // events write preferences and leave uiState untouched.
                    settingsPrefStore.setSubscriptionActive(event.item.isOn)
                    SubscriptionManager.instance.changeSubscriptionStatus(event.item.isOn)
                    updateItem(event.item)
                }

                is SettingsEvent.SetAbVariant -> analyticsPref.setAbTestVersion(event.variant)
                is SettingsEvent.ResetOnboarding -> settingsPrefStore.setShowOnboarding(true)
                SettingsEvent.ResetGiftOpened -> giftScreenPreferences.setGiftOpened(false)
            }
        }
    }
}
