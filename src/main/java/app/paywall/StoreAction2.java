package app.paywall;

import f3.n_2;

import qc.Function0;

/**
 * Defers launching the store until invoked, using the captured route.
 */
public final class StoreAction2 implements Function0 {
    public final n_2 $route;

    public StoreAction2(n_2 route) {
        this.$route = route;
    }

    @Override
    public final Object invoke() {
        return PaywallRoute.Actions.launchStore(this.$route);
    }
}
