/*
 * Defers a ReminderListKt.RemindersListItem call as a two-argument function of a Composer and an
 * Integer. The modifier, reminder list, slot content, click handler and two ints are fixed at
 * construction and are replayed unchanged on each invocation.
 */
package app.reminder;

import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class ListContentBlock implements Function2 {
    public final Modifier modifier;
    public final List reminders;

    public final Function2 content;
    public final Function1 onClick;

    public final int changed;
    public final int defaults;

    public ListContentBlock(Modifier modifier, List reminders, 
						Function2 content, 
						Function1 onClick, 
						int changed, 
						int defaults) {
        this.modifier = modifier;
        this.reminders = reminders;
        this.content = content;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // The stored changed and defaults ints precede the Composer, and the Integer flags from
        // the invocation come last. Swapping the int-compatible values would still compile, so
        // keep this order.
        return ReminderListKt.RemindersListItem(
                this.modifier, this.reminders, this.content, this.onClick, this.changed, this.defaults, (Composer) composer, (Integer) flags
        );
    }
}
