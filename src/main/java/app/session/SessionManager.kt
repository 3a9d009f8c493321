/*
 * Declares one suspend call that resets the user's session, run from a coroutine.
 */
package app.session

interface SessionManager {
    suspend fun resetUserSession()
}
