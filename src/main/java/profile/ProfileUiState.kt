/*
 * Immutable profile-screen state: user presence, timer delay, audio setting, and four lists of
 * profile items, all empty unless supplied.
 */
package profile

import app.profile.ProfileItem
import app.settings.DelaySeconds

data class ProfileUiState(
    val hasUser: Boolean = false,
    val timerDelay: DelaySeconds? = DelaySeconds.SECONDS_5,
    val isAudioOn: Boolean = true,
    val accountGroup: List<ProfileItem> = emptyList(),
    val settingGroup: List<ProfileItem> = emptyList(),
    val preferencesGroup: List<ProfileItem> = emptyList(),
    val supportGroup: List<ProfileItem> = emptyList(),
)
