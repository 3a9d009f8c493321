/*
 * Captures the fourteen arguments of PaywallKt.PaywallScreen so the screen can be drawn later by a
 * two-argument function of a Composer and an Integer. Invoke appends those two to the stored
 * values and returns what PaywallScreen returns.
 */
package app.paywall;

import C.M_2;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import com.revenuecat.purchases.Package;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PackagesRenderer implements Function2 {
    public final PaywallUiState $fn;
    public final int $icon;
    public final Function0 $action2;
    public final Function0 $onTimeout;
    public final String $duration;
    public final int $hours;
    public final Function0 $onNotNow;
    public final Package $period;
    /**
     * $primaryPackage and $period share the Package type, so the compiler would not catch them
     * being swapped at a call site.
     */
    public final Package $primaryPackage;
    public final Function0 $referral;
    public final List $items;
    public final M_2 $values;
    public final int $width;
    public final Modifier $modifier;

    /**
     * The order in which fields are assigned does not matter. Invoke forwards them in this
     * parameter order, which PaywallScreen shares: modifier, values, items, two Packages, four
     * Function0 actions, the String, the PaywallUiState, then hours, width and icon.
     */
    public PackagesRenderer(Modifier modifier, M_2 values, List items, Package primaryPackage, Package period, Function0 action2, Function0 onTimeout, Function0 onNotNow, Function0 referral, String duration, PaywallUiState fn, int hours, int width, int icon) {
        this.$fn = fn;
        this.$modifier = modifier;
        this.$values = values;
        this.$items = items;
        this.$width = width;
        this.$icon = icon;
        this.$duration = duration;
        this.$hours = hours;
        this.$primaryPackage = primaryPackage;
        this.$period = period;
        this.$action2 = action2;
        this.$onTimeout = onTimeout;
        this.$onNotNow = onNotNow;
        this.$referral = referral;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The four Function0 actions are passed on without being invoked here.
        return PaywallKt.PaywallScreen(this.$modifier, this.$values, this.$items, this.$primaryPackage, this.$period, this.$action2, this.$onTimeout, this.$onNotNow, this.$referral,
                this.$duration, this.$fn, this.$hours, this.$width, this.$icon, (Composer) composer, (Integer) changed);
    }
}
