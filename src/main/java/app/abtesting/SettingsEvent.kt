/*
 * Defines the user actions that the settings screen passes to its view model through onEvent.
 */
package app.abtesting

import menuitem.MenuItem

sealed interface SettingsEvent {
    data class SetABVariant(val variant: String) : SettingsEvent
    data class SetPremiumUser(val item: MenuItem.Switch) : SettingsEvent
    object ResetGiftOpened : SettingsEvent
    object ResetOnboarding : SettingsEvent
}
