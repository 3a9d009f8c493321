package app.paywall;

import Ld.CoroutineScope;

import W.q0_2;
import W.z1_2;

import com.bravario.bend.app.MainActivity;

import f3.n_2;

import qc.Function0;

/**
 * Bundles the scope, view model, activity and state delegates so that one click can launch the
 * paywall-state logic with everything it touches.
 */
public final class PaywallStateAction implements Function0 {
    public final CoroutineScope $coroutineScope;
    public final z1_2 $hasFullVersion$delegate;
    public final MainActivity $parent;
    public final n_2 $route;
    public final z1_2 $selectedPackageId$delegate;
    public final PaywallViewModel $settings;
    public final q0_2 $showLoadingDialog$delegate;
    public final q0_2 $showStoreScreen$delegate;
    public final q0_2 $showProgressDialog$delegate;

    /**
     * The constructor order differs from the field order; callers must follow this parameter
     * order, not the declarations.
     */
    public PaywallStateAction(CoroutineScope coroutineScope, PaywallViewModel settings, MainActivity parent, z1_2 selectedPackageId, z1_2 hasFullVersion, q0_2 showLoadingDialog, q0_2 showProgressDialog, q0_2 showStoreScreen, n_2 route) {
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
        // The arguments are forwarded in constructor order, and this must match
        // launchPaywallState's signature exactly.
        return PaywallRoute.Actions.launchPaywallState($coroutineScope, $settings, $parent, $selectedPackageId$delegate, $hasFullVersion$delegate, $showLoadingDialog$delegate, $showProgressDialog$delegate, $showStoreScreen$delegate, $route);
    }
}
