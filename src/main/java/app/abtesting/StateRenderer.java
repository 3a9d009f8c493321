/*
 * Captures the arguments of SettingsScreenKt.ToggleSettingItem for one MenuItem.Switch so the item
 * can be drawn later by a two-argument function of a Composer and an Integer. Invoke returns
 * whatever ToggleSettingItem returns.
 */
package app.abtesting;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import menuitem.MenuItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StateRenderer implements Function2 {
    public final Function1 $callback;
    public final int $index;
    public final Modifier $modifier;
    /**
     * The switch held here is the one every invoke draws; the object cannot be pointed at another
     * item.
     */
    public final MenuItem.Switch $state;

    public StateRenderer(Modifier modifier, MenuItem.Switch state, Function1 callback, int index) {
        this.$modifier = modifier;
        this.$state = state;
        this.$callback = callback;
        this.$index = index;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Order matters: modifier, switch, callback, index, then composer and changed.
        return SettingsScreenKt.ToggleSettingItem(this.$modifier, this.$state, this.$callback, this.$index, (Composer) composer, (Integer) changed);
    }
}
