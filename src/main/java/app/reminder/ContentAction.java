/*
 * Turns a one-argument click handler and one Reminder into a no-argument callback. Invoking it
 * calls ReminderListKt.invokeItemClick with both, so the reminder is fixed for each instance.
 */
package app.reminder;

import data.Reminder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ContentAction implements Function0 {
    public final Function1 block;
    public final Reminder reminder;

    public ContentAction(Function1 onClick, Reminder reminder) {
        this.block = onClick;
        this.reminder = reminder;
    }

    @Override
    public final Object invoke() {
        return ReminderListKt.invokeItemClick(this.block, this.reminder);
    }
}
