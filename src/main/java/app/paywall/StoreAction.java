package app.paywall;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;

/**
 * Holds the NavHostController instance so that creating the store is deferred until the action runs.
 */
public final class StoreAction implements Function0 {
    public final NavHostController $absorbLeft;

    public StoreAction(NavHostController absorbLeft) {
        this.$absorbLeft = absorbLeft;
    }

    @Override
    public final Object invoke() {
        return PaywallRoute.createStore(this.$absorbLeft);
    }
}
