package app.abtesting;

import M0.v_2;

import menuitem.MenuItem;

import qc.Function1;

/**
 * Applies semantics for the captured switch item.
 */
public final class LayoutStateCallback implements Function1 {
    public final MenuItem.Switch $item;

    public LayoutStateCallback(MenuItem.Switch item) {
        this.$item = item;
    }

    @Override
    public final Object invoke(Object semantics) {
        return SettingsScreenKt.applySemantics(this.$item, (v_2) semantics);
    }
}
