package app.paywall;

import W.q0_2;

import qc.Function0;

/**
 * Captures only the loading-dialog delegate; none of the other state is touched.
 */
public final class StateAction implements Function0 {
    public final q0_2 $showLoadingDialog$delegate;

    public StateAction(q0_2 showLoadingDialog) {
        this.$showLoadingDialog$delegate = showLoadingDialog;
    }

    @Override
    public final Object invoke() {
        return PaywallRoute.Actions.launchStateOnly(this.$showLoadingDialog$delegate);
    }
}
