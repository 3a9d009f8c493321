/*
 * Implements the domain AuthRepository by forwarding each call to the data-layer AuthRepository
 * imported as AuthDataSource, with arguments and return values passed through unchanged. The
 * domain layer depends only on the interface and never on this class. The class adds no caching,
 * retries or error handling, so any behaviour such as sign-in state or failure handling comes from
 * the source.
 */
package app.repository

import app.auth2.AuthRepository as AuthDataSource
import app.domain.AuthRepository
import com.google.firebase.auth.n_2

internal class RoutineRepositoryImpl(
    private val serverDataSource: AuthDataSource
) : AuthRepository {

    override fun getUserId(): String? =
        serverDataSource.getUserId()

    /**
     * The source's Result is returned as it is, and failures are neither caught nor mapped here.
     */
    override suspend fun signIn(): Result<Boolean> =
        serverDataSource.signIn()
    override suspend fun deleteRoutine(
        routineId: String
    ) {
        serverDataSource.deleteRoutine(
            routineId = routineId
        )
    }
    override fun getCurrentUser(): n_2? =
        serverDataSource.getCurrentUser()

    override suspend fun renameRoutine(
        routineId: String,
        newTitle: String
    ) {
        serverDataSource.renameRoutine(
            routineId = routineId,
            newTitle = newTitle
        )
    }
    override suspend fun signOut() {
        serverDataSource.signOut()
    }

    /**
     * Both tokens reach the source untouched, and this layer does no validation of them.
     */
    override suspend fun shareRoutine(
        routineId: String,
        sharedIdToken: String,
        signInToken: String
    ): Result<Unit> =
        serverDataSource.shareRoutine(
            routineId = routineId,
            sharedIdToken = sharedIdToken,
            signInToken = signInToken
        )

    override suspend fun importRoutine(
        routineName: String,
        accessId: String
    ): Result<Unit> =
        serverDataSource.importRoutine(
            routineName = routineName,
            accessId = accessId
        )

    override fun isSignedIn(): Boolean =
        serverDataSource.isSignedIn()

    override suspend fun saveRoutine(
        routineId: String
    ): Unit =
        serverDataSource.saveRoutine(
            routineId = routineId
        )

    override suspend fun removeRoutine(
        routineId: String
    ) {
        serverDataSource.removeRoutine(
            routineId = routineId
        )
    }
}
