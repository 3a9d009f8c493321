/*
 * Adapts a purchase-error callback for
 * PaywallRoute.Actions.PurchaseHandlers.onPurchaseErrorHandled. It has the same shape as
 * PurchaseErrorCallback, and only the target method differs.
 */
package app.paywall;

import androidx.compose.runtime.MutableState;

import com.revenuecat.purchases.PurchasesError;

import kotlin.jvm.functions.Function1;

public final class PurchaseErrorHandler implements Function1 {
    public final MutableState $hasFullVersion$delegate;
    public final MutableState $selectedPackageId$delegate;
    public final MutableState $showProgressDialog$delegate;

    /**
     * The states come in the order progress dialog, selected package, full version, and are
     * forwarded in that order.
     */
    public PurchaseErrorHandler(MutableState showProgressDialog, MutableState selectedPackageId, MutableState hasFullVersion) {
        this.$showProgressDialog$delegate = showProgressDialog;
        this.$selectedPackageId$delegate = selectedPackageId;
        this.$hasFullVersion$delegate = hasFullVersion;
    }

    @Override
    public final Object invoke(Object error) {
        // An argument of any other type throws ClassCastException; null passes the cast.
        return PaywallRoute.Actions.PurchaseHandlers.onPurchaseErrorHandled(this.$showProgressDialog$delegate, this.$selectedPackageId$delegate, this.$hasFullVersion$delegate, (PurchasesError) error);
    }
}
