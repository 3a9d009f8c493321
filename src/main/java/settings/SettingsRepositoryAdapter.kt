package settings

import app.prefs.SettingsPrefsStore
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * Passes every call straight to SettingsPrefsStore, adding only markFirstLaunch.
 */
class SettingsRepositoryAdapter @Inject constructor(private val settingsRepository: SettingsPrefsStore) : UserSettings {
    override suspend fun saveBendId(id: String) {
        settingsRepository.setBendId(id)
    }

    override fun bendIdFlow(): Flow<String> {
        return settingsRepository.bendIdFlow
    }

    override fun storedAdjustIdFlow(): Flow<String> {
        return settingsRepository.adjustIdFlow
    }

    override fun isFirstLaunchFlow(): Flow<Boolean> {
        return settingsRepository.firstLaunchFlow
    }

    override suspend fun saveAdjustId(id: String) {
        settingsRepository.setAdjustId(id)
    }

    /**
     * Records that the first launch has happened, so later launches read the flag as false.
     */
    override suspend fun markFirstLaunch() {
        settingsRepository.setFirstLaunch(false)
    }

    override suspend fun setFirstLaunch(value: Boolean) {
        settingsRepository.setFirstLaunch(value)
    }

    /** The user id goes back to the install's own id. */
    override suspend fun resetSettings() {
        settingsRepository.setUserId(settingsRepository.bendIdFlow.first())
    }

    override fun userIdFlow(): Flow<String> {
        return settingsRepository.userIdFlow
    }
}
