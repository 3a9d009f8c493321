/*
 * A two-argument callback that takes a Reminder and a Boolean. It forwards both, with the
 * ReminderViewModel captured at construction, to ReminderSetupPaddingContent.setReminderEnabled
 * and returns the result.
 */
package app.reminder;

import data.Reminder;

import kotlin.jvm.functions.Function2;

public final class SelectAction implements Function2 {
    public final ReminderViewModel viewModel;
    public SelectAction(ReminderViewModel reminderViewModel) {
        this.viewModel = reminderViewModel;
    }
    @Override
    public final Object invoke(Object reminderObj, Object booleanObj) {
        return ReminderSetupPaddingContent.setReminderEnabled(
                this.viewModel, (Reminder) reminderObj, (Boolean) booleanObj
        );
    }
}
