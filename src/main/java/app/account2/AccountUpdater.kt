/*
 * Routes account edits two ways: updateAccount hands name and email to the auth repository, while
 * updateNameAndEmail stores them in the account data source.
 */
package app.account2

import app.auth2.AuthRepository
import app.data.AccountDataSource
import javax.inject.Inject

class AccountUpdater @Inject constructor(
    private val accountDataSource: AccountDataSource,
    private val authenticationDataSource: AuthRepository
) : CredentialDataSource {

    override suspend fun updateAccount(name: String, email: String) {
        authenticationDataSource.updateAccount(name, email)
    }

    override suspend fun updateNameAndEmail(name: String, email: String) {
        // These are two separate writes with the name first, so a failure on the email write
        // leaves the new name already stored.
        accountDataSource.setValue("name", name)
        accountDataSource.setValue("email", email)
    }
}
