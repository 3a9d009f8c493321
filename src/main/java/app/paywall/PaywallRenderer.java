/*
 * Captures the arguments of PaywallRoute.Route so the route can be composed later by a
 * two-argument function of a Composer and an Integer. Invoke returns what Route returns.
 */
package app.paywall;

import androidx.compose.runtime.Composer;

import com.bravario.bend.app.MainActivity;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function2;

import t7.LaunchViewModel;

public final class PaywallRenderer implements Function2 {
    public final LaunchViewModel $updates;
    public final MainActivity $weight;
    public final PaywallViewModel $viewModel;
    public final int $changed;
    public final int $default;
    public final NavHostController $zIndex;

    public PaywallRenderer(MainActivity weight, LaunchViewModel updates, PaywallViewModel viewModel, NavHostController zIndex, int changed, int defaults) {
        this.$weight = weight;
        this.$updates = updates;
        this.$viewModel = viewModel;
        this.$zIndex = zIndex;
        this.$changed = changed;
        this.$default = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The stored $changed and $default go fifth and sixth. The invoke argument changed, cast
        // to Integer, goes last and is a separate value from $changed.
        return PaywallRoute.Route(this.$weight, this.$updates, this.$viewModel, this.$zIndex, this.$changed, this.$default, (Composer) composer, (Integer) changed);
    }
}
