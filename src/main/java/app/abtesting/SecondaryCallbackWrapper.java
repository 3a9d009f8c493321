/*
 * Wraps a listener so that each call casts its argument to MenuItem.Button and hands both to
 * SettingsScreenKt.invokeActionItem, returning that call's result.
 */
package app.abtesting;

import kotlin.jvm.functions.Function1;

import menuitem.MenuItem;

public final class SecondaryCallbackWrapper implements Function1 {
    public final Function1 $listener;

    public SecondaryCallbackWrapper(Function1 listener) {
        this.$listener = listener;
    }

    @Override
    public final Object invoke(Object item) {
        return SettingsScreenKt.invokeActionItem(this.$listener, (MenuItem.Button) item);
    }
}
