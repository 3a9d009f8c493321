package app.account.sync

import app.account2.CredentialDataSource
import app.api.AuthApi

/**
 * Passes each call straight to the credential source, with the same account id and provider.
 */
class CredentialRepositoryImpl(
    private val credentialDataSource: CredentialDataSource,
) : AuthApi {

    override suspend fun fetchCredential(accountId: String, provider: String) {
        credentialDataSource.fetchCredential(accountId, provider)
    }

    override suspend fun removeCredential(accountId: String, provider: String) {
        credentialDataSource.removeCredential(accountId, provider)
    }
}
