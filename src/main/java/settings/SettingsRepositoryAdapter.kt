package settings

import app.prefs.SettingsPrefsStore
import kotlinx.coroutines.flow.Flow
import util.device.DeviceKeys

/**
 * Passes every call straight to SettingsPrefsStore, adding only clearDefault.
 */
class SettingsRepositoryAdapter(private val settingsRepository: SettingsPrefsStore) : UserSettings {
    override suspend fun saveKey(key: String) {
        settingsRepository.saveKey(key)
    }

    override fun observeSettings(): Flow<Settings?> {
        return settingsRepository.observeSettings()
    }

    override fun observeTheme(): Flow<Theme?> {
        return settingsRepository.observeTheme()
    }

    override fun observeLanguage(): Flow<Language?> {
        return settingsRepository.observeLanguage()
    }

    override suspend fun saveValue(value: String) {
        settingsRepository.saveValue(value)
    }

    /**
     * Clearing stores the DeviceKeys.Default key through saveValue rather than removing the stored
     * value.
     */
    override suspend fun clearDefault() {
        settingsRepository.saveValue(DeviceKeys.Default.key())
    }

    override suspend fun setBoolean(value: Boolean) {
        settingsRepository.setBoolean(value)
    }
}
