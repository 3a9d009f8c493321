package profile

import app.settings.DelaySeconds

/**
 * Defaults describe a state with no user, a five-second reminder and audio on.
 */
data class ProfileUiState(
    val hasUser: Boolean = false,
    val timerDelay: DelaySeconds? = DelaySeconds.SECONDS_5,
    val isAudioOn: Boolean = true,
    val accountGroup: List<SettingItem> = emptyList(),
    val settingGroup: List<SettingItem> = emptyList(),
    val preferencesGroup: List<SettingItem> = emptyList(),
    val supportGroup: List<SettingItem> = emptyList(),
)
