// Stand-in for RevenueCat's callback interfaces (com.revenuecat:purchases), which are not served here.
package com.revenuecat.purchases.interfaces

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.PurchasesError

/**
 * The stub's Purchases never calls onError on this or the sync callback.
 */
interface ReceiveCustomerInfoCallback {
    fun onReceived(customerInfo: CustomerInfo)
    fun onError(error: PurchasesError)
}

interface SyncAttributesAndOfferingsCallback {
    fun onSuccess(offerings: Offerings)
    fun onError(error: PurchasesError)
}

fun interface UpdatedCustomerInfoListener {
    fun onReceived(customerInfo: CustomerInfo)
}
