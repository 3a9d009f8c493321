/*
 * Adapts a failure callback. Each Throwable goes last, after the three captured MutableState
 * objects, to PaywallRoute.Actions.ResultActions.onThrowable, and that result is returned.
 */
package app.paywall;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

public final class ThrowableCallback implements Function1 {
    public final MutableState $hasFullVersion$delegate;
    public final MutableState $selectedPackageId$delegate;
    public final MutableState $showProgressDialog$delegate;

    /**
     * The order is progress dialog, selected package, full version, and the handler receives them
     * in that order.
     */
    public ThrowableCallback(MutableState showProgressDialog, MutableState selectedPackageId, MutableState hasFullVersion) {
        this.$showProgressDialog$delegate = showProgressDialog;
        this.$selectedPackageId$delegate = selectedPackageId;
        this.$hasFullVersion$delegate = hasFullVersion;
    }

    @Override
    public final Object invoke(Object throwable) {
        // The argument is cast to Throwable, so any other type throws ClassCastException before
        // the handler runs.
        return PaywallRoute.Actions.ResultActions.onThrowable(this.$showProgressDialog$delegate, this.$selectedPackageId$delegate, this.$hasFullVersion$delegate, (Throwable) throwable);
    }
}
