// Stand-in for RevenueCat Purchases (com.revenuecat:purchases), which is not served here: no store is
// reached; it answers UNPAID (no active entitlement, no offerings) and a purchase fails. Only a test's
// own call to setCustomerInfo may give an active entitlement, and to setOfferings the store's plans.
package com.revenuecat.purchases

import android.content.Context
import android.app.Activity
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.interfaces.SyncAttributesAndOfferingsCallback

enum class LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR }

enum class PeriodType { NORMAL, INTRO, TRIAL }

enum class PurchasesErrorCode { StoreProblemError, PurchaseCancelledError, NetworkError, UnknownError }

class PurchasesError(val code: PurchasesErrorCode, val underlyingErrorMessage: String? = null) {
    val message: String get() = code.name
}

class PurchasesException(val error: PurchasesError) : Exception(error.message)

class Price(val formatted: String, val amountMicros: Long, val currencyCode: String)

class StoreProduct(val id: String, val price: Price)

class Package(val identifier: String, val product: StoreProduct)

class Offering(val identifier: String, val availablePackages: List<Package>)

class Offerings(val current: Offering?, val all: Map<String, Offering>)

class EntitlementInfo(
    val identifier: String,
    val isActive: Boolean,
    val periodType: PeriodType = PeriodType.NORMAL,
    val expirationDate: java.util.Date? = null
)

class EntitlementInfos(val all: Map<String, EntitlementInfo>) {
    val active: Map<String, EntitlementInfo> get() = all.filterValues { it.isActive }
}

class CustomerInfo(val entitlements: EntitlementInfos, val originalAppUserId: String)

class PurchasesConfiguration(val context: Context, val apiKey: String, val appUserID: String?) {
    class Builder(private val context: Context, private val apiKey: String) {
        private var appUserID: String? = null
        fun appUserID(appUserID: String?) = apply { this.appUserID = appUserID }
        fun build() = PurchasesConfiguration(context, apiKey, appUserID)
    }
}

class Purchases private constructor(var appUserID: String) {

    private var customerInfo = CustomerInfo(EntitlementInfos(emptyMap()), appUserID)
    private var offerings = Offerings(null, emptyMap())
    private val attributes = mutableMapOf<String, String?>()

    fun setEmail(email: String?) { attributes["\$email"] = email }
    fun setFirebaseAppInstanceID(id: String?) { attributes["\$firebaseAppInstanceId"] = id }
    fun setAdjustID(id: String?) { attributes["\$adjustId"] = id }
    fun setAttributes(attributes: Map<String, String?>) { this.attributes.putAll(attributes) }

    /**
     * Always answers empty offerings and ignores setOfferings, while the real call fetches
     * offerings from RevenueCat.
     */
    fun syncAttributesAndOfferingsIfNeeded(callback: SyncAttributesAndOfferingsCallback) =
        callback.onSuccess(Offerings(null, emptyMap()))

    fun getCustomerInfo(callback: ReceiveCustomerInfoCallback) = callback.onReceived(customerInfo)

    fun restorePurchases(callback: ReceiveCustomerInfoCallback) = callback.onReceived(customerInfo)

    /**
     * Only swaps the ID and returns the same customer info, while the real logIn fetches the new
     * user's info from RevenueCat.
     */
    fun logIn(newAppUserID: String, callback: ReceiveCustomerInfoCallback) {
        appUserID = newAppUserID
        callback.onReceived(customerInfo)
    }

    /**
     * Keeps the current ID, unlike the real logOut, which switches to a new anonymous ID.
     */
    fun logOut(callback: ReceiveCustomerInfoCallback) = callback.onReceived(customerInfo)

    fun getOfferingsWith(onError: (PurchasesError) -> Unit, onSuccess: (Offerings) -> Unit) =
        onSuccess(offerings)

    /** No store here: every purchase fails as a store problem. */
    fun purchasePackageWith(activity: Activity, pkg: Package, onError: (PurchasesError, Boolean) -> Unit, onSuccess: (CustomerInfo) -> Unit) =
        onError(PurchasesError(PurchasesErrorCode.StoreProblemError, "No store in this build"), false)

    /** For tests only: the customer info later calls answer. */
    fun setCustomerInfo(info: CustomerInfo) { customerInfo = info }

    /** For tests only: the offerings later calls answer. */
    fun setOfferings(offerings: Offerings) { this.offerings = offerings }

    companion object {
        private var instance: Purchases? = null
        var logLevel: LogLevel = LogLevel.INFO
        val isConfigured: Boolean get() = instance != null
        val sharedInstance: Purchases
            get() = instance ?: throw IllegalStateException("Purchases is not configured")

        /**
         * Without an appUserID every configure uses one fixed anonymous ID, where the real library
         * generates a random one.
         */
        fun configure(configuration: PurchasesConfiguration): Purchases =
            Purchases(configuration.appUserID ?: "\$RCAnonymousID:local").also { instance = it }
    }
}
