/*
 * Binds a toggle handler to one MenuItem.Switch. The new checked value arrives as the only
 * argument and is cast to Boolean, and all three go to SettingsScreenKt.invokeToggleClick.
 */
package app.abtesting;

import menuitem.MenuItem;

import kotlin.jvm.functions.Function1;

public final class StateBooleanCallback implements Function1 {
    public final Function1 $onToggle;
    public final MenuItem.Switch $state;

    public StateBooleanCallback(Function1 onToggle, MenuItem.Switch state) {
        this.$onToggle = onToggle;
        this.$state = state;
    }

    @Override
    public final Object invoke(Object checked) {
        return SettingsScreenKt.invokeToggleClick(this.$onToggle, this.$state, (Boolean) checked);
    }
}
