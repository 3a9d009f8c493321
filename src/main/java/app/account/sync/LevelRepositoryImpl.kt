/*
 * Reads and saves the experience level from the server while signed in and from local storage
 * otherwise. observeLevels and selectBeginnerLevel use only local storage, whatever the login
 * state.
 */
package app.account.sync

import app.api.ReminderApi
import app.auth2.AuthRepository
import app.experience.ExperienceRepository
import app.experience.ExperienceSyncSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import onboarding2.Experience

/**
 * Implementación concreta de ReminderApi
 */

class LevelRepositoryImpl(
    private val localSource: ExperienceRepository,
    private val serverSource: ExperienceSyncSource,
    private val authRepository: AuthRepository
) : ReminderApi {

    override suspend fun getLevels(): Flow<Experience?> {
        return if (authRepository.isLoggedIn()) {
            serverSource.fetchLevels() // Trae del servidor
        } else {
            localSource.getLevels() // Trae del almacenamiento local
        }
    }

    /**
     * On the local path, no failure from saveLevel is reported, so the result is success unless
     * that call throws.
     */
    override suspend fun updateLevel(level: Experience): Result<Unit> {
        if (authRepository.isLoggedIn()){
            return serverSource.saveLevel(level)
        }else{
            localSource.saveLevel(level)
        }
        return Result.success(Unit)
    }

    /**
     * Emits each local level converted with toServer(), and a null level stays null.
     */
    override suspend fun observeLevels(): Flow<String?> {
        return localSource.getLevels().map { it?.toServer() }
    }

    /**
     * Writes BEGINNER locally even when signed in, so getLevels on the server path will not show
     * it.
     */
    override suspend fun selectBeginnerLevel() {
        localSource.saveLevel(Experience.BEGINNER)
    }




}
