/*
 * Holds one list, and each invoke returns PaywallKt.reviewsCount applied to it. This class
 * computes the count per call and keeps nothing.
 */
package app.paywall;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class PackagesAction implements Function0 {
    public final List $repeated;

    public PackagesAction(List repeated) {
        this.$repeated = repeated;
    }

    @Override
    public final Object invoke() {
        return PaywallKt.reviewsCount(this.$repeated);
    }
}
