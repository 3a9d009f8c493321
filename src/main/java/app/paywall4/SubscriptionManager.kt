/*
 * Wraps RevenueCat for the app: a subscription flag and a package set kept in state flows, and
 * suspend calls that turn the SDK's callbacks into single results. Purchases, restores, log-ins
 * and customer info fetches resume with a success or failure value, so callers never handle
 * callbacks themselves.
 */
package app.paywall4

import android.app.Activity
import android.content.Context
import app.purchase.PurchaseResult
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.PurchasesException
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The app's view of RevenueCat: the subscription status, the paywall packages and the purchase
 * calls. The status starts false and changes only through changeSubscriptionStatus.
 */
object SubscriptionManager {

    /**
     * Returns the object itself, so callers going through instance reach the same flows.
     */
    val instance: SubscriptionManager get() = this

    private val _subscriptionStatusFlow = MutableStateFlow(false)
    val subscriptionStatusFlow: StateFlow<Boolean> = _subscriptionStatusFlow.asStateFlow()
    val isSubscribed: StateFlow<Boolean> get() = subscriptionStatusFlow

    /**
     * Without this name, the JVM method would clash with the getter generated for
     * subscriptionStatusFlow, which has the same signature.
     */
    @JvmName("subscriptionStatus")
    fun getSubscriptionStatusFlow(): StateFlow<Boolean> = subscriptionStatusFlow

    fun changeSubscriptionStatus(active: Boolean) {
        _subscriptionStatusFlow.value = active
    }

    /**
     * Every field starts null, which is the set before updateSubscriptionPackages is first called.
     */
    data class SubscriptionPackages(
        val monthlySubPaywall: Package? = null,
        val yearlySubPaywall: Package? = null,
        val yearlySubGift: Package? = null,
        val yearlyFullPriceAmount: String? = null,
        val yearlyReferralPrice: Package? = null
    )

    private val _subscriptionPackagesFlow = MutableStateFlow(SubscriptionPackages())
    val subscriptionPackagesFlow: StateFlow<SubscriptionPackages> = _subscriptionPackagesFlow.asStateFlow()

    /**
     * Replaces the whole set at once, so collectors never see a mix of old and new packages.
     */
    fun updateSubscriptionPackages(packages: SubscriptionPackages) {
        _subscriptionPackagesFlow.value = packages
    }

    /** Every package of every offering; empty when RevenueCat answers with an error. */
    suspend fun fetchOfferings(context: Context): List<Package> = suspendCoroutine { cont ->
        Purchases.sharedInstance.getOfferingsWith(
            onError = { cont.resume(emptyList()) },
            onSuccess = { offerings -> cont.resume(offerings.all.values.flatMap { it.availablePackages }) }
        )
    }

    fun hasActiveEntitlement(customerInfo: CustomerInfo): Boolean =
        customerInfo.entitlements.active.isNotEmpty()

    /**
     * Reads the user id only once the SDK is configured and answers null before that, so it can be
     * called early.
     */
    fun getOriginalAppUserId(): String? =
        if (Purchases.isConfigured) Purchases.sharedInstance.appUserID else null

    /**
     * These three share customerInfoCall, so each resolves to the customer info or a failure
     * holding a PurchasesException.
     */
    suspend fun fetch(): Result<CustomerInfo> = customerInfoCall { Purchases.sharedInstance.getCustomerInfo(it) }

    suspend fun restorePurchases(): Result<CustomerInfo> = customerInfoCall { Purchases.sharedInstance.restorePurchases(it) }

    suspend fun logIn(appUserId: String): Result<CustomerInfo> = customerInfoCall { Purchases.sharedInstance.logIn(appUserId, it) }

    suspend fun purchasePackage(activity: Activity?, pkg: Package?): PurchaseResult = suspendCoroutine { cont ->
        if (activity == null || pkg == null) {
            // A missing activity or package fails at once with UnknownError, and the SDK is never
            // called.
            cont.resume(PurchaseResult(success = false, error = PurchasesError(PurchasesErrorCode.UnknownError)))
            // Without this return the purchase would also start and the continuation would be
            // resumed twice, which throws.
            return@suspendCoroutine
        }
        Purchases.sharedInstance.purchasePackageWith(
            activity, pkg,
            onError = { error, userCancelled -> cont.resume(PurchaseResult(false, error, userCancelled)) },
            onSuccess = { cont.resume(PurchaseResult(success = true)) }
        )
    }

    private suspend fun customerInfoCall(call: (ReceiveCustomerInfoCallback) -> Unit): Result<CustomerInfo> =
        suspendCoroutine { cont ->
            call(object : ReceiveCustomerInfoCallback {
                override fun onReceived(customerInfo: CustomerInfo) = cont.resume(Result.success(customerInfo))
                // The error is wrapped in a PurchasesException so that getOrThrow rethrows it with
                // the SDK error inside.
                override fun onError(error: PurchasesError) = cont.resume(Result.failure(PurchasesException(error)))
            })
        }
}
