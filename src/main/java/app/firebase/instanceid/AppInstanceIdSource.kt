/*
 * Suspends for an app instance id or null; StartModule binds FirebaseAppInstanceIdSource to it.
 */
package app.firebase.instanceid

interface AppInstanceIdSource {
    suspend fun getAppInstanceId(): String?
}
