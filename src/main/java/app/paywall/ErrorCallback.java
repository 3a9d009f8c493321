package app.paywall;

import f3.H_2;

import qc.Function1;

/**
 * Casts the event to H_2; any other type throws at runtime.
 */
public final class ErrorCallback implements Function1 {
    @Override
    public final Object invoke(Object event) {
        return PaywallRoute.handleNavEvent((H_2) event);
    }
}
