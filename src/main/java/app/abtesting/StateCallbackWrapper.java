/*
 * Wraps a listener so that each call casts its argument to MenuItem.Switch and forwards both to
 * SettingsScreenKt.invokeToggleItem, returning that result.
 */
package app.abtesting;

import kotlin.jvm.functions.Function1;

import menuitem.MenuItem;

public final class StateCallbackWrapper implements Function1 {
    public final Function1 $listener;

    public StateCallbackWrapper(Function1 listener) {
        this.$listener = listener;
    }

    @Override
    public final Object invoke(Object item) {
        return SettingsScreenKt.invokeToggleItem(this.$listener, (MenuItem.Switch) item);
    }
}
