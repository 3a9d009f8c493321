package app.paywall;

import W.q0_2;

import qc.Function1;

/**
 * Receives a failure Throwable along with the delegates it needs to reset.
 */
public final class ThrowableCallback implements Function1 {
    public final q0_2 $hasFullVersion$delegate;
    public final q0_2 $selectedPackageId$delegate;
    public final q0_2 $showProgressDialog$delegate;

    public ThrowableCallback(q0_2 showProgressDialog, q0_2 selectedPackageId, q0_2 hasFullVersion) {
        this.$showProgressDialog$delegate = showProgressDialog;
        this.$selectedPackageId$delegate = selectedPackageId;
        this.$hasFullVersion$delegate = hasFullVersion;
    }

    @Override
    public final Object invoke(Object throwable) {
        return PaywallRoute.Actions.ResultActions.onThrowable(this.$showProgressDialog$delegate, this.$selectedPackageId$delegate, this.$hasFullVersion$delegate, (Throwable) throwable);
    }
}
