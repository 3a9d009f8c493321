/*
 * Models a settings entry as either a button or a switch, each pairing a title with its
 * SettingKey. Switch also carries its on state.
 */
package menuitem

/**
 * Menu item
 */
sealed class MenuItem {
    abstract val title: String
    abstract val function: SettingKey

    data class Button(
        override val title: String,
        override val function: SettingKey,
    ) : MenuItem()

    data class Switch(
        override val title: String,
        val isOn: Boolean,
        override val function: SettingKey,
    ) : MenuItem()
}
