/*
 * Connects Experience levels to the user account through AccountDataSource. Reading maps the
 * user's experienceLevel string with Experience.fromString, and yields null when the user, the
 * field or the string is missing or empty. Writing sends toServer() under the "experienceLevel"
 * key.
 */
package app.experience

import app.account.AccountDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import onboarding2.Experience

class ExperienceRemoteSource(private val accountDataSource: AccountDataSource) :
    ExperienceSyncSource {

    override suspend fun observeExperience(): Flow<Experience?> =
        accountDataSource.observeUserData().map { user ->
            user?.experienceLevel?.ifEmpty { null }?.let { Experience.fromString(value = it) }
        }

    /**
     * If level is null, or toServer() returns null, an IllegalArgumentException is thrown before
     * updateUserField is ever called.
     */
    override suspend fun pushExperienceLevel(level: Experience?) = accountDataSource
        .updateUserField(
            key = "experienceLevel",
            value = level?.toServer()
                ?: throw IllegalArgumentException("toServer() failed: Experience level not found")
        )
}
