/*
 * Receives a Boolean result and passes it last, after the captured objects, to
 * PaywallRoute.Actions.ResultActions.onBooleanResult, returning what that returns. The state
 * objects are shared with the caller, so the handler works on the same instances the caller holds.
 */
package app.paywall;

import androidx.compose.runtime.MutableState;

import android.content.Context;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function1;

/**
 * Boolean-result callback; it also captures the Context and an NavHostController in addition to the three state
 * delegates.
 */
public final class BooleanCallback implements Function1 {
    public final Context $context;
    public final MutableState $hasFullVersion$delegate;
    public final MutableState $selectedPackageId$delegate;
    public final MutableState $showProgressDialog$delegate;
    public final NavHostController $tickets;

    /**
     * The states come in the order progress dialog, selected package, full version, and
     * onBooleanResult receives them in that same order. All three are MutableState, so swapping
     * two at a call site would still compile.
     */
    public BooleanCallback(Context context, NavHostController tickets, MutableState showProgressDialog, MutableState selectedPackageId, MutableState hasFullVersion) {
        this.$context = context;
        this.$tickets = tickets;
        this.$showProgressDialog$delegate = showProgressDialog;
        this.$selectedPackageId$delegate = selectedPackageId;
        this.$hasFullVersion$delegate = hasFullVersion;
    }

    @Override
    public final Object invoke(Object result) {
        // A non-Boolean result throws ClassCastException at the cast; null passes through to the
        // handler.
        return PaywallRoute.Actions.ResultActions.onBooleanResult(this.$context, this.$tickets, this.$showProgressDialog$delegate, this.$selectedPackageId$delegate, this.$hasFullVersion$delegate, (Boolean) result);
    }
}
