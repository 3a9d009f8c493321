package auth

/**
 * Resolves the current session on demand from the repository each time it is called.
 */
class AuthSessionProvider(
    private val authRepository: AuthRepository,
) : Resolver {
    override suspend fun resolve() = authRepository.currentSession()
}
