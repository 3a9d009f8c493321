/*
 * Declares the user settings: the ids and the first-launch flag exposed as flows, suspend setters
 * for them, and a reset of all.
 */
package settings

import kotlinx.coroutines.flow.Flow

interface UserSettings {
    fun bendIdFlow(): Flow<String>
    fun storedAdjustIdFlow(): Flow<String>
    fun isFirstLaunchFlow(): Flow<Boolean>
    fun userIdFlow(): Flow<String>
    suspend fun saveBendId(id: String)
    suspend fun saveAdjustId(id: String)
    suspend fun setFirstLaunch(value: Boolean)
    suspend fun markFirstLaunch()
    suspend fun resetSettings()
}
