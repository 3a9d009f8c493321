/*
 * Defers adding reminder items to a LazyListScope. It captures a list, an item-content function
 * and a click handler, and when invoked with the scope it passes all four to
 * ReminderListKt.addReminderItems.
 */
package app.reminder;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.lazy.LazyListScope;

public final class ListBlock implements Function1 {
    public final List items;
    public final Function2 itemContent;
    public final Function1 onClick;
    public ListBlock(List list, Function2 function2, Function1 function1) {
        // The list reference is stored, not copied, so changes made to that list before invocation
        // are visible.
        this.items = list;
        this.itemContent = function2;
        this.onClick = function1;
    }
    @Override
    public final Object invoke(Object scope) {
        return ReminderListKt.addReminderItems(
                this.items, this.itemContent, this.onClick, (LazyListScope) scope
        );
    }
}
