/*
 * One suspend call that takes the current and new passwords, both as EmailCredentials.
 */
package auth2

import app.validation.Password as EmailCredentials

interface AuthService {
    suspend fun changePassword(currentPassword: EmailCredentials, newPassword: EmailCredentials)
}
