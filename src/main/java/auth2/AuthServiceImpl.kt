/*
 * Changes the user's password. The new password is checked for being too short and the device for
 * a network connection, then the current and new values go to fetchCredential; any exception from
 * these steps is turned into the one the caller receives by AuthExceptionMapper.
 */
package auth2

import android.content.Context
import app.api.AuthApi
import app.errors.AuthExceptionMapper
import app.util2.isNetworkAvailable
import app.validation.Password as EmailCredentials
import com.bravario.bend.auth.domain.exceptions.BendAuthException
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class AuthServiceImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val accountManagementRepository: AuthApi,
) : AuthService {

    override suspend fun changePassword(currentPassword: EmailCredentials, newPassword: EmailCredentials) {
        try {
            // These checks throw inside the try, so their error codes also pass through the mapper
            // before reaching the caller.
            if (newPassword.isTooShort) throw BendAuthException("ERROR_WEAK_PASSWORD")
            if (!context.isNetworkAvailable()) throw BendAuthException("ERROR_NO_INTERNET_CONNECTION")

            accountManagementRepository.fetchCredential(currentPassword.value, newPassword.value)
        } catch (e: Exception) {
            throw AuthExceptionMapper(context, e).toUserException()
        }
    }
}
