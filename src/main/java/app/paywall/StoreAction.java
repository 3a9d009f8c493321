package app.paywall;

import f3.n_2;

import qc.Function0;

/**
 * Holds the n_2 instance so that creating the store is deferred until the action runs.
 */
public final class StoreAction implements Function0 {
    public final n_2 $absorbLeft;

    public StoreAction(n_2 absorbLeft) {
        this.$absorbLeft = absorbLeft;
    }

    @Override
    public final Object invoke() {
        return PaywallRoute.createStore(this.$absorbLeft);
    }
}
