/*
 * Captures the arguments of SettingsScreenKt.ActionSettingItem for one MenuItem.Button so the item
 * can be drawn later by a two-argument function of a Composer and an Integer. Invoke passes the
 * modifier, button, callback and index in that order and returns the result.
 */
package app.abtesting;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import menuitem.MenuItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PairRenderer implements Function2 {
    public final Function1 $callback;
    /**
     * Passed through unchanged; no bounds check is made here.
     */
    public final int $index;
    public final Modifier $modifier;
    public final MenuItem.Button $state;

    public PairRenderer(Modifier modifier, MenuItem.Button state, Function1 callback, int index) {
        this.$modifier = modifier;
        this.$state = state;
        this.$callback = callback;
        this.$index = index;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Either argument of the wrong type throws ClassCastException at its cast.
        return SettingsScreenKt.ActionSettingItem(this.$modifier, this.$state, this.$callback, this.$index, (Composer) composer, (Integer) changed);
    }
}
