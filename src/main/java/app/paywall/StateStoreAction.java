package app.paywall;

import W.q0_2;

import f3.n_2;

import qc.Function0;

public final class StateStoreAction implements Function0 {
    public final q0_2 $selectedPackageId$delegate;
    public final n_2 $showStoreScreen$delegate;

    /**
     * The constructor takes the n_2 first, though the field names suggest otherwise; the types,
     * not the names, decide what is passed.
     */
    public StateStoreAction(n_2 showStoreScreen, q0_2 selectedPackageId) {
        this.$showStoreScreen$delegate = showStoreScreen;
        this.$selectedPackageId$delegate = selectedPackageId;
    }

    @Override
    public final Object invoke() {
        return PaywallRoute.Actions.launchStateStore(this.$showStoreScreen$delegate, this.$selectedPackageId$delegate);
    }
}
