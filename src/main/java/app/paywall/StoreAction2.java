/*
 * A no-argument action that passes its one NavHostController to PaywallRoute.Actions.launchStore
 * on each invoke.
 */
package app.paywall;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;

public final class StoreAction2 implements Function0 {
    public final NavHostController $route;

    public StoreAction2(NavHostController route) {
        this.$route = route;
    }

    @Override
    public final Object invoke() {
        return PaywallRoute.Actions.launchStore(this.$route);
    }
}
