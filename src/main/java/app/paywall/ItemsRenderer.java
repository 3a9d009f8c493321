/*
 * Captures the arguments of PaywallKt.PointsList so the list can be drawn later by a two-argument
 * function of a Composer and an Integer. Invoke returns whatever PointsList returns.
 */
package app.paywall;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class ItemsRenderer implements Function2 {
    public final Modifier $modifier;
    public final List $packages;
    /**
     * Forwarded unchanged as an int; no unit conversion happens here.
     */
    public final int $totalWidthPx;

    public ItemsRenderer(Modifier modifier, List packages, int totalWidthPx) {
        this.$modifier = modifier;
        this.$packages = packages;
        this.$totalWidthPx = totalWidthPx;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return PaywallKt.PointsList(this.$modifier, this.$packages, this.$totalWidthPx, (Composer) composer, (Integer) changed);
    }
}
