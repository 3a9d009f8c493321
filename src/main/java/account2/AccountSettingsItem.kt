/*
 * Pairs a name with a SettingsItemType; as a data class, equality compares both fields.
 */
package account2

data class AccountSettingsItem(val type: SettingsItemType, val name: String)
