/*
 * Captures the arguments of PaywallKt.ImageRowDefault so the row can be drawn later by a
 * two-argument function of a Composer and an Integer. Invoke returns what ImageRowDefault returns.
 */
package app.paywall;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class ItemsRendererWithFlag implements Function2 {
    public final Modifier $modifier;
    public final List $packages;
    public final int $totalWidthPx;
    /**
     * Both $totalWidthPx and $width are ints and go third and fourth in that order, so the
     * compiler cannot catch them being swapped.
     */
    public final int $width;

    public ItemsRendererWithFlag(Modifier modifier, List packages, int totalWidthPx, int width) {
        this.$modifier = modifier;
        this.$packages = packages;
        this.$totalWidthPx = totalWidthPx;
        this.$width = width;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return PaywallKt.ImageRowDefault(this.$modifier, this.$packages, this.$totalWidthPx, this.$width, (Composer) composer, (Integer) changed);
    }
}
