package profile

import timer.ReminderDelay

/**
 * Defaults describe a state with no user, a five-second reminder and audio on.
 */
data class ProfileUiState(
    val hasUser: Boolean = false,
    val timerDelay: ReminderDelay? = ReminderDelay.SECONDS_5,
    val isAudioOn: Boolean = true,
    val accountGroup: List<SettingItem> = emptyList(),
    val settingGroup: List<SettingItem> = emptyList(),
    val preferencesGroup: List<SettingItem> = emptyList(),
    val supportGroup: List<SettingItem> = emptyList(),
)
