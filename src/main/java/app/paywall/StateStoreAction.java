package app.paywall;

import androidx.compose.runtime.MutableState;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;

public final class StateStoreAction implements Function0 {
    public final MutableState $selectedPackageId$delegate;
    public final NavHostController $showStoreScreen$delegate;

    /**
     * The constructor takes the NavHostController first, though the field names suggest otherwise; the types,
     * not the names, decide what is passed.
     */
    public StateStoreAction(NavHostController showStoreScreen, MutableState selectedPackageId) {
        this.$showStoreScreen$delegate = showStoreScreen;
        this.$selectedPackageId$delegate = selectedPackageId;
    }

    @Override
    public final Object invoke() {
        return PaywallRoute.Actions.launchStateStore(this.$showStoreScreen$delegate, this.$selectedPackageId$delegate);
    }
}
