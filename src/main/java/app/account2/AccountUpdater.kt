package app.account2

import account.AccountDataSource
import app.auth2.AuthRepository

class AccountUpdater(
    private val accountDataSource: AccountDataSource,
    private val authenticationDataSource: AuthRepository
) : CredentialDataSource {

    /**
     * Updates only the auth repository; the account data source is left unchanged.
     */
    override suspend fun updateAccount(name: String, email: String) {
        authenticationDataSource.updateAccount(name, email)
    }

    /**
     * Two separate writes: if the email write fails, the new name is already stored.
     */
    override suspend fun updateNameAndEmail(name: String, email: String) {
        accountDataSource.updateField("name", name)
        accountDataSource.updateField("email", email)
    }
}
