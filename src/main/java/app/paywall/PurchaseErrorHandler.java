package app.paywall;

import W.q0_2;

import com.revenuecat.purchases.PurchasesError;

import qc.Function1;

/**
 * Matches PurchaseErrorCallback but routes to PurchaseHandlers.onPurchaseErrorHandled.
 */
public final class PurchaseErrorHandler implements Function1 {
    public final q0_2 $hasFullVersion$delegate;
    public final q0_2 $selectedPackageId$delegate;
    public final q0_2 $showProgressDialog$delegate;

    public PurchaseErrorHandler(q0_2 showProgressDialog, q0_2 selectedPackageId, q0_2 hasFullVersion) {
        this.$showProgressDialog$delegate = showProgressDialog;
        this.$selectedPackageId$delegate = selectedPackageId;
        this.$hasFullVersion$delegate = hasFullVersion;
    }

    @Override
    public final Object invoke(Object error) {
        return PaywallRoute.Actions.PurchaseHandlers.onPurchaseErrorHandled(this.$showProgressDialog$delegate, this.$selectedPackageId$delegate, this.$hasFullVersion$delegate, (PurchasesError) error);
    }
}
