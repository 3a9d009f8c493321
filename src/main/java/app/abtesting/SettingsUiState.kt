/*
 * Holds the settings menu items and the current A/B variant text.
 */
package app.abtesting

import menuitem.MenuItem

data class SettingsUiState(
    val testingItemList: List<MenuItem> = emptyList(),
    val currentABTestVersion: String = "00000",
)
