/*
 * Pushes user identifiers and custom attributes to the RevenueCat SDK and asks it to sync them.
 * Each sync method writes one value onto the SDK's shared instance and then calls the
 * sync-if-needed method with one callback object. The Amplitude user id takes the generic
 * attribute path under a reserved key, so it reaches the SDK the same way as any other map entry.
 * Sync failures are reported to the analytics layer as an event, and successful results are
 * ignored.
 */
package app.attributes

import app.analytics.AnalyticsLogger
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.SyncAttributesAndOfferingsCallback
import app.analytics.Analytics
import javax.inject.Inject

class PurchasesAttributeSync @Inject constructor() : RevenueCatManager {

    /**
     * One callback instance with no state is reused by every sync request, so each failure is
     * logged the same way whichever attribute triggered it.
     */
    private val syncCallback = AttributesSyncCallback()

    override fun syncEmail(email: String?) {
        val purchases = Purchases.sharedInstance
        purchases.setEmail(email)
        // The setter runs first so that the sync request includes the value just written.
        purchases.syncAttributesAndOfferingsIfNeeded(syncCallback)
    }

    override fun syncFirebaseAppInstanceId(id: String?) {
        val purchases = Purchases.sharedInstance
        purchases.setFirebaseAppInstanceID(id)
        purchases.syncAttributesAndOfferingsIfNeeded(syncCallback)
    }

    override fun syncAttributes(attributes: Map<String, String?>) {
        val purchases = Purchases.sharedInstance
        purchases.setAttributes(attributes)
        purchases.syncAttributesAndOfferingsIfNeeded(syncCallback)
    }

    override fun syncAdjustId(id: String?) {
        val purchases = Purchases.sharedInstance
        purchases.setAdjustID(id)
        purchases.syncAttributesAndOfferingsIfNeeded(syncCallback)
    }

    override fun syncAmplitudeUserId(amplitudeUserId: String?) {
        // The backslash stops Kotlin string templating, so the key is the literal text
        // "$amplitudeUserId" and not the value of a variable.
        val attributes = mapOf(
            "\$amplitudeUserId" to amplitudeUserId
        )
        syncAttributes(attributes)
    }


    class AttributesSyncCallback : SyncAttributesAndOfferingsCallback{
        override fun onError(error: PurchasesError) {
            // The message, the code and the underlying message are copied into the event
            // parameters under fixed names.
            AnalyticsLogger.logEvent(
                analytics = Analytics.getInstance(),
                eventName = "error_sync_attributes",
                parameters = mapOf(
                    "error_message" to error.message,
                    "error_code" to error.code,
                    "underlyingErrorMessage" to error.underlyingErrorMessage
                )
            )
        }

        override fun onSuccess(offerings: Offerings) {}
    }
}
