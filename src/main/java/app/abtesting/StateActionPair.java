/*
 * Binds one click handler to one MenuItem.Button as a no-argument action. Each invoke passes both
 * to SettingsScreenKt.invokeActionClick. The constructor takes the handler first and the item
 * second.
 */
package app.abtesting;

import menuitem.MenuItem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StateActionPair implements Function0 {
    public final MenuItem.Button $item;
    public final Function1 $onClick;

    public StateActionPair(Function1 onClick, MenuItem.Button item) {
        this.$onClick = onClick;
        this.$item = item;
    }

    @Override
    public final Object invoke() {
        return SettingsScreenKt.invokeActionClick(this.$onClick, this.$item);
    }
}
