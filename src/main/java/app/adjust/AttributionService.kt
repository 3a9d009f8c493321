/*
 * fetchAdjustId hands failures back inside its Result instead of throwing them to the caller.
 */
package app.adjust

interface AttributionService {
    suspend fun fetchAdjustId(): Result<String>
    fun addSessionCallbackParameter(key: String, value: String)
    suspend fun registerDeeplinkListener(listener: (deeplink: String) -> Unit)
    fun sendFirstPackages()
}
