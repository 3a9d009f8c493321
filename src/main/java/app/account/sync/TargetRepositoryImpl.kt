/*
 * Reads and saves the chosen body-part targets from the server while signed in and from the local
 * store otherwise. selectFullBody and observeTargets always use the local store.
 */
package app.account.sync

import app.api.HistoryApi
import app.auth2.AuthRepository
import app.focus.FocusAreaRepository
import app.focus.FocusAreaStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import onboarding2.BodyPart

class TargetRepositoryImpl(
    private val localSource: FocusAreaStore,
    private val serverSource: FocusAreaRepository,
    private val authRepository: AuthRepository
) : HistoryApi {

    override suspend fun getTargets(): Flow<List<BodyPart>?> {
        return when {
            authRepository.isLoggedIn() -> serverSource.fetchTargets()
            else -> localSource.getTargets()
        }
    }

    /**
     * The local branch reports success once saveTargets returns, since only the server call yields
     * a Result.
     */
    override suspend fun saveTargets(bodyParts: List<BodyPart>): Result<Unit> {
        return when {
            authRepository.isLoggedIn() -> serverSource.saveTargets(bodyParts)
            else -> {
                localSource.saveTargets(bodyParts)
                Result.success(Unit)
            }
        }
    }

    /**
     * Replaces the local targets with a list holding only FULL_BODY.
     */
    override suspend fun selectFullBody() {
        localSource.saveTargets(listOf(BodyPart.FULL_BODY))
    }


    /**
     * Emits each stored target's key, and emits null when the stored list is null.
     */
    override suspend fun observeTargets(): Flow<List<String>?> {
        return localSource.getTargets().map { targets -> targets?.map { it.key } }
    }





}
