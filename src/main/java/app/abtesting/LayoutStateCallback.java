/*
 * Adapts a semantics lambda: each call casts its receiver to SemanticsPropertyReceiver and passes
 * it with the captured MenuItem.Switch to SettingsScreenKt.applySemantics, returning that result.
 */
package app.abtesting;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import menuitem.MenuItem;

import kotlin.jvm.functions.Function1;

public final class LayoutStateCallback implements Function1 {
    public final MenuItem.Switch $item;

    public LayoutStateCallback(MenuItem.Switch item) {
        this.$item = item;
    }

    @Override
    public final Object invoke(Object semantics) {
        return SettingsScreenKt.applySemantics(this.$item, (SemanticsPropertyReceiver) semantics);
    }
}
