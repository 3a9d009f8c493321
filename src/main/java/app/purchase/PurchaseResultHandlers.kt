package app.purchase

import com.revenuecat.purchases.PurchasesError

/**
 * Calls onErrorOrCancel if the result carries an error or was cancelled by the user.
 * Returns the result for chaining.
 */
suspend fun handleErrorOrCancel(
    result: PurchaseResult,
    onErrorOrCancel: suspend (error: PurchasesError?, cancelled: Boolean) -> Unit
): PurchaseResult {
    // A result can carry both an error and a cancel flag; the callback gets both, so it must tell
    // them apart itself.
    if (result.error != null || result.userCancelled) {
        onErrorOrCancel(result.error, result.userCancelled)
    }
    return result
}

/**
 * Handles successful purchase.
 * Calls onSuccess() if and only if result.success is true.
 */
suspend fun handleSuccess(
    result: PurchaseResult,
    onSuccess: suspend () -> Unit
): PurchaseResult {
    // Independent of the error check, so a result with success true and an error runs both
    // handlers.
    if (result.success) {
        onSuccess()
    }
    return result
}
