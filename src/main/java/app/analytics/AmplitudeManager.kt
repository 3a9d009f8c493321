/*
 * Analytics reporting behind an interface; AbTestManager reports every saved A/B variant through
 * setAbTestVariant.
 */
package app.analytics

interface AmplitudeManager {
    fun setUserId(userId: String)
    fun trackEvent(name: String, properties: Map<String, Any>)
    fun trackAppOpen()
    fun setUserProperty(key: String, value: String?)
    fun trackFirstAppOpen()
    fun setAbTestVariant(variant: String)
    fun trackPageView(name: String)
    fun start()
}
