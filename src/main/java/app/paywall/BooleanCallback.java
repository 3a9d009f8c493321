package app.paywall;

import W.q0_2;

import android.content.Context;

import f3.n_2;

import qc.Function1;

/**
 * Boolean-result callback; it also captures the Context and an n_2 in addition to the three state
 * delegates.
 */
public final class BooleanCallback implements Function1 {
    public final Context $context;
    public final q0_2 $hasFullVersion$delegate;
    public final q0_2 $selectedPackageId$delegate;
    public final q0_2 $showProgressDialog$delegate;
    public final n_2 $tickets;

    public BooleanCallback(Context context, n_2 tickets, q0_2 showProgressDialog, q0_2 selectedPackageId, q0_2 hasFullVersion) {
        this.$context = context;
        this.$tickets = tickets;
        this.$showProgressDialog$delegate = showProgressDialog;
        this.$selectedPackageId$delegate = selectedPackageId;
        this.$hasFullVersion$delegate = hasFullVersion;
    }

    @Override
    public final Object invoke(Object result) {
        // The result is unboxed through a Boolean cast; a non-Boolean value throws.
        return PaywallRoute.Actions.ResultActions.onBooleanResult(this.$context, this.$tickets, this.$showProgressDialog$delegate, this.$selectedPackageId$delegate, this.$hasFullVersion$delegate, (Boolean) result);
    }
}
