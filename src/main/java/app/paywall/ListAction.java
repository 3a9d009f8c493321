/*
 * Exposes PaywallKt.rememberFlagState as a no-argument action that returns its result.
 */
package app.paywall;

import kotlin.jvm.functions.Function0;

public final class ListAction implements Function0 {
    @Override
    public final Object invoke() {
        return PaywallKt.rememberFlagState();
    }
}
