package app.paywall;

import f3.A_2;

import qc.Function1;

/**
 * Casts the entry to A_2; any other type throws at runtime.
 */
public final class StoreResultCallback implements Function1 {
    @Override
    public final Object invoke(Object entry) {
        return PaywallRoute.onNavResult((A_2) entry);
    }
}
