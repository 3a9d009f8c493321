/*
 * EmailUpdater calls removeCredential with a user name first and an e-mail address second.
 */
package app.api

/**
 * Account credential calls, each taking two strings.
 */
interface AuthApi {

    suspend fun fetchCredential(accountId: String, provider: String)

    suspend fun removeCredential(accountId: String, provider: String)
}
