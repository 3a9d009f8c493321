/*
 * Handles expiry extensions by rewriting the account's stored creation time.
 */
package account

import app.account.sync.UserRepositoryImpl
import java.time.LocalDateTime

class AccountExpiryUpdater(private val accountAttributesRepository: UserRepositoryImpl) : ExpiryHandler {
    override suspend fun extendMonths(months: Int) {
        // Counts from now rather than from the stored value.
        accountAttributesRepository.setCreatedAt(LocalDateTime.now().plusMonths(months.toLong()))
    }
}
