/*
 * Bundles the same scope, view model, activity, navigation controller and five state holders into
 * a no-argument action for PaywallRoute.Actions.launchPaywallStateAlt, running nothing until
 * invoked.
 */
package app.paywall;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.bravario.bend.app.MainActivity;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;

/**
 * Its constructor and field types match PaywallStateAction; the only difference visible here is
 * that invoke calls launchPaywallStateAlt.
 */
public final class PaywallStateActionAlt implements Function0 {
    public final CoroutineScope $coroutineScope;
    public final MainActivity $parent;
    public final NavHostController $route;
    public final State $selectedPackageId$delegate;
    public final PaywallViewModel $settings;
    public final MutableState $showLoadingDialog$delegate;
    public final MutableState $showStoreScreen$delegate;
    public final MutableState $showProgressDialog$delegate;
    /**
     * Like $selectedPackageId$delegate, this is read-only State, unlike the three MutableState
     * fields.
     */
    public final State $hasFullVersion$delegate;

    /**
     * The handler receives the arguments in this same order, with $route last.
     */
    public PaywallStateActionAlt(CoroutineScope coroutineScope, PaywallViewModel settings, MainActivity parent, State selectedPackageId, State hasFullVersion, MutableState showLoadingDialog, MutableState showProgressDialog, MutableState showStoreScreen, NavHostController route) {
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
        // Each invoke calls the handler again with the same instances; repeats are not guarded
        // here.
        return PaywallRoute.Actions.launchPaywallStateAlt($coroutineScope, $settings, $parent, $selectedPackageId$delegate, $hasFullVersion$delegate, $showLoadingDialog$delegate, $showProgressDialog$delegate, $showStoreScreen$delegate, $route);
    }
}
