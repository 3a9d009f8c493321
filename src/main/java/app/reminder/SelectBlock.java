/*
 * Wraps another two-argument function. Each call casts its arguments to Reminder and Boolean and
 * routes them, with the wrapped function, through
 * ReminderListKt.ReminderItemsBuilder.toggleReminder.
 */
package app.reminder;

import data.Reminder;

import kotlin.jvm.functions.Function2;

public final class SelectBlock implements Function2 {
    public final Function2 block;

    public SelectBlock(Function2 onSelectToggle) {
        this.block = onSelectToggle;
    }

    @Override
    public final Object invoke(Object item, Object flag) {
        return ReminderListKt.ReminderItemsBuilder.toggleReminder(this.block, (Reminder) item, (Boolean) flag);
    }
}
