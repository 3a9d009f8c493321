package app.paywall;

import W.q0_2;

import com.revenuecat.purchases.PurchasesError;

import qc.Function1;

/**
 * On a purchase error it receives the three delegates so the handler can reset the progress,
 * selection and full-version state.
 */
public final class PurchaseErrorCallback implements Function1 {
    public final q0_2 $hasFullVersion$delegate;
    public final q0_2 $selectedPackageId$delegate;
    public final q0_2 $showProgressDialog$delegate;

    public PurchaseErrorCallback(q0_2 showProgressDialog, q0_2 selectedPackageId, q0_2 hasFullVersion) {
        this.$showProgressDialog$delegate = showProgressDialog;
        this.$selectedPackageId$delegate = selectedPackageId;
        this.$hasFullVersion$delegate = hasFullVersion;
    }

    @Override
    public final Object invoke(Object error) {
        // The progress, selection, full-version order must match onPurchaseError's parameters.
        return PaywallRoute.Actions.PurchaseActions.onPurchaseError(this.$showProgressDialog$delegate, this.$selectedPackageId$delegate, this.$hasFullVersion$delegate, (PurchasesError) error);
    }
}
