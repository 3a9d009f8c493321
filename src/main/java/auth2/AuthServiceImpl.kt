package auth2

import android.content.Context
import app.errors.AuthExceptionMapper
import app.util2.isNetworkAvailable
import com.bravario.bend.auth.domain.exceptions.BendAuthException

class AuthServiceImpl(
    private val context: Context,
    private val accountManagementRepository: AuthApi,
) : AuthService {

    override suspend fun signUp(email: EmailCredentials, password: EmailCredentials) {
        try {
            // The weak-password check runs first, so it is reported even when offline.
            if (password.isWeak) throw BendAuthException("ERROR_WEAK_PASSWORD")
            if (!isNetworkAvailable(context)) throw BendAuthException("ERROR_NO_INTERNET_CONNECTION")

            accountManagementRepository.signUp(email.value, password.value)
        } catch (e: Exception) {
            throw AuthExceptionMapper(context, e).toUserException()
        }
    }
}
