/*
 * Adapts a purchase-error callback. Each PurchasesError it receives goes last, after the three
 * captured MutableState objects, to PaywallRoute.Actions.PurchaseActions.onPurchaseError.
 */
package app.paywall;

import androidx.compose.runtime.MutableState;

import com.revenuecat.purchases.PurchasesError;

import kotlin.jvm.functions.Function1;

public final class PurchaseErrorCallback implements Function1 {
    public final MutableState $hasFullVersion$delegate;
    public final MutableState $selectedPackageId$delegate;
    public final MutableState $showProgressDialog$delegate;

    /**
     * The order is progress dialog, selected package, full version, and the handler gets them in
     * that order.
     */
    public PurchaseErrorCallback(MutableState showProgressDialog, MutableState selectedPackageId, MutableState hasFullVersion) {
        this.$showProgressDialog$delegate = showProgressDialog;
        this.$selectedPackageId$delegate = selectedPackageId;
        this.$hasFullVersion$delegate = hasFullVersion;
    }

    @Override
    public final Object invoke(Object error) {
        // A non-PurchasesError argument throws ClassCastException.
        return PaywallRoute.Actions.PurchaseActions.onPurchaseError(this.$showProgressDialog$delegate, this.$selectedPackageId$delegate, this.$hasFullVersion$delegate, (PurchasesError) error);
    }
}
