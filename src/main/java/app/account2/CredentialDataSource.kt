/*
 * Two suspending calls, each taking a name string and an e-mail string.
 */
package app.account2

interface CredentialDataSource {
    suspend fun updateAccount(name: String, email: String)
    suspend fun updateNameAndEmail(name: String, email: String)
}
