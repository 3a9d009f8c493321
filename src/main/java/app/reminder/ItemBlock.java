/*
 * Maps an Integer index to the result of ReminderListKt.getItemKey over the list captured at
 * construction.
 */
package app.reminder;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ItemBlock implements Function1 {
    public final List items;

    public ItemBlock(List list) {
        this.items = list;
    }

    @Override
    public final Object invoke(Object index) {
        return ReminderListKt.getItemKey(this.items, (Integer) index);
    }
}
