/*
 * Implements AuthApi by forwarding both suspend calls straight to CredentialDataSource with
 * accountId and provider unchanged, adding no checks or error handling of its own.
 */
package app.account.sync

import app.account2.CredentialDataSource
import app.api.AuthApi
import javax.inject.Inject

class CredentialRepositoryImpl @Inject constructor(
    private val credentialDataSource: CredentialDataSource,
) : AuthApi {

    override suspend fun fetchCredential(accountId: String, provider: String) {
        credentialDataSource.updateAccount(accountId, provider)
    }

    override suspend fun removeCredential(accountId: String, provider: String) {
        credentialDataSource.updateNameAndEmail(accountId, provider)
    }
}
