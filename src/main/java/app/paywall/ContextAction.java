/*
 * Bundles a coroutine scope, PaywallViewModel, Context, NavHostController and three MutableState
 * objects into a no-argument action for PaywallRoute.Actions.launchContext. Building the object
 * runs nothing; the handler runs only when invoked, once per invoke, with the same captured
 * instances each time.
 */
package app.paywall;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.MutableState;

import android.content.Context;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;

public final class ContextAction implements Function0 {
    public final CoroutineScope $coroutineScope;
    public final NavHostController $route;
    public final PaywallViewModel $settings;
    public final MutableState $showLoadingDialog$delegate;
    public final MutableState $showStoreScreen$delegate;
    public final MutableState $showProgressDialog$delegate;
    public final Context $context;

    /**
     * Arguments are stored unchanged and forwarded in exactly this order. The loading, progress
     * and store-screen states share one type, so their order is checked only by position, not by
     * the compiler.
     */
    public ContextAction(CoroutineScope coroutineScope, PaywallViewModel settings, Context context, NavHostController route, MutableState showLoadingDialog, MutableState showProgressDialog, MutableState showStoreScreen) {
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
        return PaywallRoute.Actions.launchContext($coroutineScope, $settings, $context, $route, $showLoadingDialog$delegate, $showProgressDialog$delegate, $showStoreScreen$delegate);
    }
}
