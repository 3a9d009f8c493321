/*
 * Bundles a coroutine scope, PaywallViewModel, MainActivity, NavHostController and five state
 * holders into a no-argument action for PaywallRoute.Actions.launchPaywallState. Nothing runs at
 * construction. Each invoke calls the handler with the same instances, so state it writes is
 * shared with the caller.
 */
package app.paywall;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.bravario.bend.app.MainActivity;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;

public final class PaywallStateAction implements Function0 {
    public final CoroutineScope $coroutineScope;
    /**
     * $hasFullVersion$delegate and $selectedPackageId$delegate are held as read-only State, while
     * the three dialog and screen states are MutableState.
     */
    public final State $hasFullVersion$delegate;
    public final MainActivity $parent;
    public final NavHostController $route;
    public final State $selectedPackageId$delegate;
    public final PaywallViewModel $settings;
    public final MutableState $showLoadingDialog$delegate;
    public final MutableState $showStoreScreen$delegate;
    public final MutableState $showProgressDialog$delegate;

    /**
     * Fields are forwarded in this constructor order except that $route, taken last here, is also
     * passed last to the handler.
     */
    public PaywallStateAction(CoroutineScope coroutineScope, PaywallViewModel settings, MainActivity parent, State selectedPackageId, State hasFullVersion, MutableState showLoadingDialog, MutableState showProgressDialog, MutableState showStoreScreen, NavHostController route) {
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
        // Invoking twice calls launchPaywallState twice; this class does not stop repeats.
        return PaywallRoute.Actions.launchPaywallState($coroutineScope, $settings, $parent, $selectedPackageId$delegate, $hasFullVersion$delegate, $showLoadingDialog$delegate, $showProgressDialog$delegate, $showStoreScreen$delegate, $route);
    }
}
