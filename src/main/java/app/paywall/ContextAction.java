package app.paywall;

import Ld.CoroutineScope;

import W.q0_2;

import android.content.Context;

import f3.n_2;

import qc.Function0;

/**
 * Variant that takes a Context in place of the activity and the package or full-version delegates.
 */
public final class ContextAction implements Function0 {
    public final CoroutineScope $coroutineScope;
    public final n_2 $route;
    public final PaywallViewModel $settings;
    public final q0_2 $showLoadingDialog$delegate;
    public final q0_2 $showStoreScreen$delegate;
    public final q0_2 $showProgressDialog$delegate;
    public final Context $context;

    public ContextAction(CoroutineScope coroutineScope, PaywallViewModel settings, Context context, n_2 route, q0_2 showLoadingDialog, q0_2 showProgressDialog, q0_2 showStoreScreen) {
        $coroutineScope = coroutineScope;
        $settings = settings;
        $context = context;
        $route = route;
        $showLoadingDialog$delegate = showLoadingDialog;
        $showProgressDialog$delegate = showProgressDialog;
        $showStoreScreen$delegate = showStoreScreen;
    }

    @Override
    public final Object invoke() {
        // The Context and route come before the three dialog delegates, mirroring the constructor.
        return PaywallRoute.Actions.launchContext($coroutineScope, $settings, $context, $route, $showLoadingDialog$delegate, $showProgressDialog$delegate, $showStoreScreen$delegate);
    }
}
