/*
 * Outcome of a purchase: success flag, optional error, user-cancellation flag.
 */
package app.purchase

import com.revenuecat.purchases.PurchasesError

data class PurchaseResult(
    val success: Boolean,
    val error: PurchasesError? = null,
    val userCancelled: Boolean = false
)
