/*
 * Connects the app's purchase layer to RevenueCat. configurePurchases builds the shared Purchases
 * instance using a key returned by native code, and the other calls then use that instance or
 * delegate to SubscriptionManager. The native library is loaded in init, so the external key
 * getter resolves before configurePurchases calls it. configurePurchases has to run before logOut,
 * because logOut reads Purchases.sharedInstance.
 */
package com.bravario.bend.core.purchases

import app.analytics.AmplitudeManager
import android.content.Context
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.LogLevel
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import app.analytics.Analytics
import app.paywall4.SubscriptionManager
import app.prefs.SettingsPrefsStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import purchases.PurchaseManager

class BendPurchaseManagerImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val settingsPrefsStore: SettingsPrefsStore,
    private val amplitudeManager: AmplitudeManager
) : PurchaseManager {

    override suspend fun configurePurchases(bendId: String) {
        // The log level is set before configure so that RevenueCat's setup output is logged at
        // DEBUG too.
        Purchases.logLevel = LogLevel.DEBUG
        val configuration = PurchasesConfiguration.Builder(context, getNativeKeyForRevenueCatApiKey()).apply {
            // An empty bendId leaves appUserID unset, so RevenueCat configures an anonymous user;
            // "abc" would configure the user as abc.
            if (bendId.isNotEmpty()) {
                appUserID(bendId)
            }
        }.build()
        Purchases.configure(configuration)
    }

    override suspend fun logIn(bendId: String) {
        amplitudeManager.setUserId(bendId)
        SubscriptionManager.logIn(bendId)
    }

    /**
     * A failed result from restorePurchases, or a success holding null, gives false.
     */
    override suspend fun hasCustomerInfo(): Boolean = SubscriptionManager.restorePurchases().getOrNull() != null

    /** Fetches the signed-in user's customer info again. */
    override suspend fun refreshSubscription() {
        SubscriptionManager.fetch()
    }

    /** Hands the store's purchases to the user now logged in. */
    override suspend fun syncPurchases() {
        SubscriptionManager.restorePurchases()
    }

    /**
     * Suspends until LogOutCallback resumes the continuation; if the caller is cancelled first,
     * the wait ends but the RevenueCat logout call is not withdrawn.
     */
    override suspend fun logOut(): Unit = suspendCancellableCoroutine { continuation ->
        Purchases.sharedInstance.logOut(LogOutCallback(continuation))
    }

    /**
     * Either callback resumes the continuation: onError makes logOut throw, and onReceived makes
     * it return Unit.
     */
    class LogOutCallback(private val continuation: CancellableContinuation<Unit>) : ReceiveCustomerInfoCallback {
        override fun onError(error: PurchasesError) {
            // Error sits outside Exception, so only a catch of Error or Throwable intercepts this
            // failure.
            continuation.resumeWithException(Error(error.message))
        }

        override fun onReceived(customerInfo: CustomerInfo) {
            Analytics.log("Logged out of RevenueCat")
            continuation.resume(Unit)
        }
    }

    /**
     * Runs for each instance before any of its methods can call the external key getter.
     */
    init {
        System.loadLibrary("bend")
    }

    /**
     * JNI binds this method to the library loaded in init.
     */
    private external fun getNativeKeyForRevenueCatApiKey(): String

}
