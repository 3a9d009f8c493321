package user

import app.prefs.SettingsPrefsStore
import javax.inject.Inject
import kotlinx.coroutines.flow.first

/** Whether a signed-in user's id is stored. */
class HasUserUseCase @Inject constructor(private val settingsPrefsStore: SettingsPrefsStore) {
    suspend fun check(): Boolean = settingsPrefsStore.userIdFlow.first().isNotEmpty()
}
