/*
 * Wraps the RevenueCat SDK behind the MembershipManager interface, handling configuration, login
 * and logout, purchase, restore and queries about entitlements. A deferred is completed once
 * configure has run, and most SDK-facing methods suspend on it first, so calls made early wait
 * instead of reaching an unconfigured SDK. Most SDK work goes through PurchasesGateway. Restore
 * also records a settings flag, refreshes premium state and sends analytics events.
 */
package com.bravario.bend.core.purchases

import app.analytics.AmplitudeManager
import android.app.Activity
import android.content.Context
import billing.PurchasesGateway
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.LogLevel
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PeriodType
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import app.analytics.AnalyticsEvent
import java.time.LocalDate
import java.time.ZoneId
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.suspendCancellableCoroutine
import app.analytics.Logger as AppLogger
import membership.MembershipManager
import premium.SetPremiumState
import settings.SettingsPrefStore

class MembershipManagerImpl(
    private val context: Context,
    private val setPremiumState: SetPremiumState,
    private val amplitudeManager: AmplitudeManager,
    private val settingsPrefStore: SettingsPrefStore
) : MembershipManager {

    /**
     * Completed by configure right after Purchases.configure. awaitConfigured suspends on it while
     * the SDK reports itself unconfigured.
     */
    @Volatile
    private var configReady = CompletableDeferred<Unit>()

    /**
     * The API key comes from native code through JNI, so the native library must be loaded before
     * configure calls this.
     */
    private external fun getNativeKeyForRevenueCatApiKey(): String

    private suspend fun awaitConfigured() {
        // The SDK flag is checked first, so if the SDK was already configured elsewhere, callers
        // do not wait on a deferred that may never complete.
        if (!Purchases.isConfigured) {
            configReady.await()
        }
    }

    /**
     * Turns the callback-based logOut into a suspension that resumes exactly once. An SDK error is
     * rethrown to logOut's caller as an Error carrying the SDK message.
     */
    private suspend fun logOutPurchases() =
        suspendCancellableCoroutine<Unit> { cont ->
            Purchases.sharedInstance.logOut(
                object : ReceiveCustomerInfoCallback {
                    override fun onError(error: PurchasesError) {
                        cont.resumeWithException(Error(error.message))
                    }

                    override fun onReceived(customerInfo: CustomerInfo) {
                        AppLogger.Companion.info("Logged out of RevenueCat")
                        cont.resume(Unit)
                    }
                }
            )
        }

    override suspend fun logOut() {
        awaitConfigured()
        logOutPurchases()
    }

    override suspend fun getTrialEndDate(): LocalDate? {
        val customerInfo = PurchasesGateway.fetchCustomerInfo().getOrNull() ?: return null
        // Only the first active entitlement is considered. A failed fetch or having no active
        // entitlements both give null.
        val entitlement = customerInfo.entitlements.active.values.firstOrNull() ?: return null

        return try {
            // The conversion uses the device's default zone, so the same expiration instant can
            // land on different calendar days for users in different zones.
            entitlement.expirationDate
                ?.toInstant()
                ?.atZone(ZoneId.systemDefault())
                ?.toLocalDate()
        } catch (e: Exception) {
            println("Error getting trial end date: ${e.message}")
            null
        }
    }

    override suspend fun getPurchaseDate(): LocalDate? {
        val customerInfo = PurchasesGateway.fetchCustomerInfo().getOrNull() ?: return null
        val entitlement = customerInfo.entitlements.active.values.firstOrNull() ?: return null

        return try {
            // Any exception during the conversion is swallowed and gives null, the same result as
            // a failed fetch.
            entitlement.originalPurchaseDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
        } catch (_: Exception) {
            null
        }
    }


    override suspend fun syncState(): Boolean {
        awaitConfigured()
        return PurchasesGateway.syncPremiumState()
    }

    override suspend fun isTrialActive(): Boolean {
        val customerInfo = PurchasesGateway.fetchCustomerInfo().getOrNull() ?: return false
        val entitlement = customerInfo.entitlements.active.values.firstOrNull() ?: return false

        // True only when the first active entitlement is in a trial period. Fetch failure counts
        // as false.
        return entitlement.isActive && entitlement.periodType == PeriodType.TRIAL
    }

    override suspend fun fetchCustomerInfo(): Result<CustomerInfo> {
        awaitConfigured()
        return PurchasesGateway.fetchCustomerInfo()
    }

    override suspend fun configure(bendId: String) {
        Purchases.logLevel = LogLevel.DEBUG
        val builder = PurchasesConfiguration.Builder(
            context,
            getNativeKeyForRevenueCatApiKey()
        )

        // An empty bendId leaves appUserID unset, so the SDK chooses its own user ID.
        if (bendId.isNotEmpty()) {
            builder.appUserID(bendId)
        }

        Purchases.configure(builder.build())
        // Completing after configure means waiters resume only once the SDK is ready. A second
        // call's complete leaves the deferred unchanged.
        configReady.complete(Unit)
    }

    override suspend fun getAppUserId(): String? {
        // Goes through fetchCustomerInfo, so it waits for configuration. It returns null when the
        // fetch fails.
        return fetchCustomerInfo().getOrNull()?.originalAppUserId
    }

    /**
     * Logs the user into RevenueCat once the SDK is configured and sets the same user ID on the analytics manager.
     */
    override suspend fun logIn(bendId: String) {
        // Block until the SDK is configured.
        awaitConfigured()
        // The analytics user ID is set before the RevenueCat login, so it stays set even if
        // PurchasesGateway.logIn fails.
        amplitudeManager.setUserId(bendId)

        PurchasesGateway.logIn(bendId)
    }

    override suspend fun purchase(activity: Activity, packageToPurchase: Package): Boolean {
        awaitConfigured()
        return PurchasesGateway.purchase(activity, packageToPurchase)
    }

    override suspend fun restorePurchases(): Result<Unit> {
        return runCatching {
            awaitConfigured()
            // Call restore
            val customerInfo = PurchasesGateway.restore().getOrThrow()

            // This return leaves restorePurchases directly and bypasses onFailure, which is why
            // this branch sends its own failure event. An exception from getOrThrow still reaches
            // onFailure.
            if (!PurchasesGateway.hasActiveSubscription(customerInfo)) {
                amplitudeManager.trackEvent(
                    AnalyticsEvent.PAYMENT_RESTORE_FAILURE.eventName(),
                    mapOf("message" to "No active subscription found")
                )
                return Result.failure(Exception("No active subscriptions found"))
            }

            // The stored flag and the gateway's restore marker are both set before setPremiumState
            // runs, and the success event is tracked only after that.
            settingsPrefStore.setPurchaseRestored(true)

            PurchasesGateway.setRestoreInProgress(true)


            setPremiumState()

            amplitudeManager.trackEvent(
                AnalyticsEvent.PAYMENT_RESTORED.eventName()
            )

            return Result.success(Unit)
        }.onFailure { e ->
            amplitudeManager.trackEvent(
                AnalyticsEvent.PAYMENT_RESTORE_FAILURE.eventName(),
                mapOf("message" to e.message)
            )
        }
    }
}
