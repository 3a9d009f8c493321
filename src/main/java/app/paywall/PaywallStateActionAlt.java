package app.paywall;

import Ld.CoroutineScope;

import W.q0_2;
import W.z1_2;

import com.bravario.bend.app.MainActivity;

import f3.n_2;

import qc.Function0;

/**
 * Has the same captured state as PaywallStateAction, but it dispatches to launchPaywallStateAlt
 * instead.
 */
public final class PaywallStateActionAlt implements Function0 {
    public final CoroutineScope $coroutineScope;
    public final MainActivity $parent;
    public final n_2 $route;
    public final z1_2 $selectedPackageId$delegate;
    public final PaywallViewModel $settings;
    public final q0_2 $showLoadingDialog$delegate;
    public final q0_2 $showStoreScreen$delegate;
    public final q0_2 $showProgressDialog$delegate;
    public final z1_2 $hasFullVersion$delegate;

    /**
     * The parameter order matches PaywallStateAction, so the two can be swapped at a call site
     * without reordering arguments.
     */
    public PaywallStateActionAlt(CoroutineScope coroutineScope, PaywallViewModel settings, MainActivity parent, z1_2 selectedPackageId, z1_2 hasFullVersion, q0_2 showLoadingDialog, q0_2 showProgressDialog, q0_2 showStoreScreen, n_2 route) {
        $coroutineScope = coroutineScope;
        $settings = settings;
        $parent = parent;
        $selectedPackageId$delegate = selectedPackageId;
        $hasFullVersion$delegate = hasFullVersion;
        $showLoadingDialog$delegate = showLoadingDialog;
        $showProgressDialog$delegate = showProgressDialog;
        $showStoreScreen$delegate = showStoreScreen;
        $route = route;
    }

    @Override
    public final Object invoke() {
        // Only the target differs from PaywallStateAction; the argument order must stay identical.
        return PaywallRoute.Actions.launchPaywallStateAlt($coroutineScope, $settings, $parent, $selectedPackageId$delegate, $hasFullVersion$delegate, $showLoadingDialog$delegate, $showProgressDialog$delegate, $showStoreScreen$delegate, $route);
    }
}
